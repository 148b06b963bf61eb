/*
 * Click handler for the first option of the sheet from showSelectionSheet: it closes the sheet,
 * then posts what code 3 to the caller's handler.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/**
 * 选项sheet窗点击事件1
 */
final class TakePhotoOptionListener implements View.OnClickListener {
    final Dialog dialog;
    final Handler handler;

    TakePhotoOptionListener(Dialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.sendEmptyMessage(3);
    }
}
