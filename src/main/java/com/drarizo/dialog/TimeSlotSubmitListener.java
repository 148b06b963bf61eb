/*
 * Submit button handler of the time slot dialog: it dismisses the dialog and posts what code 7,
 * with no data attached, to the caller's handler.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/**
 * 时间段sheet窗点击事件
 */
final class TimeSlotSubmitListener implements View.OnClickListener {
    final Dialog dialog;
    final Handler handler;

    TimeSlotSubmitListener(Dialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.sendEmptyMessage(7);
    }
}
