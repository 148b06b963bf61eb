/*
 * Cancel button handler of the sheet from showActionSheet; it only closes the sheet and sends no
 * message.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 动作sheet窗点击事件
 */
final class CancelDismissListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
