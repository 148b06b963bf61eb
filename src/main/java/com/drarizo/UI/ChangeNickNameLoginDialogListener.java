/*
 * Dialog button handler that sends the user to LoginActivity as a fresh task and closes the
 * activity that owns the dialog.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class ChangeNickNameLoginDialogListener implements DialogInterface.OnClickListener {
    final ChangeNickNameHandler owner;

    ChangeNickNameLoginDialogListener(ChangeNickNameHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent logoutIntent = new Intent(this.owner.activity.context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // from the login screen cannot return here.
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.owner.activity.startActivity(logoutIntent);
        // The dialog is dismissed before the owning activity finishes, so it is no longer showing
        // when that window goes away.
        dialog.dismiss();
        this.owner.activity.finish();
    }
}
