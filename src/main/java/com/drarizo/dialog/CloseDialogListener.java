/*
 * Close icon handler of the non-cancelable payment-type dialog; it dismisses without telling the
 * caller's handler anything.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 弹出选择支付方式对话框点击事件
 */
final class CloseDialogListener implements View.OnClickListener {
    final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
