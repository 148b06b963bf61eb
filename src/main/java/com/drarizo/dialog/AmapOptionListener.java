/*
 * Click handler for the second button of the sheet from DialogFactory.showActionSheet: it closes
 * the sheet, then posts what code 10 to the caller's handler.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

/**
 * 动作sheet窗点击事件2
 */
final class AmapOptionListener implements View.OnClickListener {
    final Dialog dialog;
    final Handler handler;

    AmapOptionListener(Dialog dialog, Handler handler) {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        handler.sendEmptyMessage(10);
    }
}
