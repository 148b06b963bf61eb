/*
 * RetryDialog attaches this key listener to swallow the back key, so that key cannot close the
 * dialog. Any other key returns false and gets default handling.
 */
package com.drarizo.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final RetryDialog retryDialog;

    BackKeyListener(RetryDialog retryDialog) {
        this.retryDialog = retryDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回键
            Log.v("???", "????");
            return true;
        }
        return false;
    }
}
