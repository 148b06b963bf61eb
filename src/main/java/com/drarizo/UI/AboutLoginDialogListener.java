/*
 * Handles the button of the token-expiry dialog built by AboutActivityHandler: it opens
 * LoginActivity in a fresh task, then closes the dialog and the About screen.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class AboutLoginDialogListener implements DialogInterface.OnClickListener {
    final AboutActivityHandler aboutHandler;

    AboutLoginDialogListener( AboutActivityHandler h) {
        this.aboutHandler = h;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(aboutHandler.activity.context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, so Back cannot return
        // past the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        aboutHandler.activity.startActivity(intent);
        dialogInterface.dismiss();
        aboutHandler.activity.finish();
    }
}
