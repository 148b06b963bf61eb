/*
 * Dialog button handler that moves from the user center to LoginActivity through the handler's
 * activity field, then dismisses the dialog and finishes that activity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class UserCenterReloginListener implements DialogInterface.OnClickListener {

    final UserCenterHandler owner;

    UserCenterReloginListener(UserCenterHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.owner.activity.context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so going back from login does not
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.owner.activity.startActivity(intent);
        dialog.dismiss();
        this.owner.activity.finish();
    }
}
