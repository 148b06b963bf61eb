/*
 * Cancel button handler of the sheet from showSelectionSheet; it only dismisses the sheet and
 * posts no handler message.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 选项sheet窗点击事件
 */
final class DismissOnlyListener implements View.OnClickListener {
    final Dialog dialog;

    DismissOnlyListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
