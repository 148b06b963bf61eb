/*
 * On the dialog's confirm button, starts LoginActivity in a new task that clears the old one. It
 * then dismisses the dialog and finishes the activity held by the SupervisorCleanHandler, so
 * pressing back cannot return to it.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class DialogLoginConfirmListener implements DialogInterface.OnClickListener {
    final SupervisorCleanHandler handler;

    DialogLoginConfirmListener(SupervisorCleanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.activity.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.activity.startActivity(intent);
        dialog.dismiss();
        handler.activity.finish();
    }
}
