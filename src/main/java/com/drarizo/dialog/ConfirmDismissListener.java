/*
 * Confirm button handler of RetryDialog: it dismisses the dialog first, then invokes the Callback
 * that was handed to RetryDialog's constructor.
 */
package com.drarizo.dialog;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final RetryDialog retryDialog;

    ConfirmDismissListener(RetryDialog retryDialog) {
        this.retryDialog = retryDialog;
    }

    @Override
    public void onClick(View v) {
        retryDialog.dialog.dismiss();
        retryDialog.callback.onConfirm();
    }
}
