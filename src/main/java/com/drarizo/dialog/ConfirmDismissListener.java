package com.drarizo.dialog;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final LoadingDialog loadingDialog;

    ConfirmDismissListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before calling onConfirm, so the callback runs with the dialog already
        // dismissed.
        loadingDialog.dialog.dismiss();
        loadingDialog.callback.onConfirm();
    }
}
