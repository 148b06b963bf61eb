/*
 * Positive button of IdentityAuthActivity's expired-token dialog: starts LoginActivity in a
 * cleared new task, dismisses the dialog and finishes the activity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class IdentityAuthLoginDialogListener implements DialogInterface.OnClickListener {
    final IdentityAuthMessageHandler parent;

    IdentityAuthLoginDialogListener(IdentityAuthMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity.context, LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; here it removes every earlier
        // screen, so Back can't return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.activity.startActivity(intent);
        dialog.dismiss();
        parent.activity.finish();
    }
}
