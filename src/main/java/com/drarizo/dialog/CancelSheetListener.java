/*
 * Cancel handler of the time slot dialog, which is not cancelable, so this and submit are its
 * exits.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 时间段sheet弹窗点击事件
 */
final class CancelSheetListener implements View.OnClickListener {
    final Dialog dialog;

    CancelSheetListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
