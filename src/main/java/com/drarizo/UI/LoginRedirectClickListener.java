/*
 * Button handler for KitchenInfoHandler's token-expired dialog. It starts LoginActivity with
 * NEW_TASK and CLEAR_TASK, which wipes the existing back stack, then dismisses the dialog and
 * finishes the kitchen info screen.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {
    final KitchenInfoHandler handler;

    LoginRedirectClickListener(KitchenInfoHandler handler) {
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
