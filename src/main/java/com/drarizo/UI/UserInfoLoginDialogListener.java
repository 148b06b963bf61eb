/*
 * Dialog button handler reached through UserInfoHandler that opens LoginActivity from the
 * handler's activity context. It starts that activity before dismissing the dialog and finishing
 * the screen.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class UserInfoLoginDialogListener implements DialogInterface.OnClickListener {
    final UserInfoHandler handler;

    UserInfoLoginDialogListener(UserInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.activity.context, LoginActivity.class);
        // The dialog button goes to login, clearing the task and finishing the
        // current activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.activity.startActivity(intent);
        dialog.dismiss();
        handler.activity.finish();
    }
}
