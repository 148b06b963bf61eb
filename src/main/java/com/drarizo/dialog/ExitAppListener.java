/*
 * Second button handler of RetryDialog: it dismisses the dialog, then kills the app's own process,
 * so nothing after that call runs.
 */
package com.drarizo.dialog;

import android.view.View;

class ExitAppListener implements View.OnClickListener {
    final RetryDialog retryDialog;

    ExitAppListener(RetryDialog retryDialog) {
        this.retryDialog = retryDialog;
    }

    @Override
    public void onClick(View v) {
        retryDialog.dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
