/*
 * Closes the update dialog it was built with, then asks the application to exit. The dialog is
 * passed in because a View listener receives only the clicked View, not a DialogInterface.
 */
package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.MessageDialog;

/**
 * Update dialog's exit button: closes the dialog and the app.
 */
class LaucherExitListener implements View.OnClickListener {
    final LaucherActivity activity;
    final MessageDialog dialog;

    LaucherExitListener(LaucherActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.application.exitApp();
    }
}
