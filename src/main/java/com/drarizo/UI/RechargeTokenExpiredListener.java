/*
 * Handles the button on RechargeHandler's token-expired dialog. It starts LoginActivity with
 * NEW_TASK and CLEAR_TASK, which clears the existing task's activities, then dismisses the dialog
 * and finishes RechargeActivity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeTokenExpiredListener implements DialogInterface.OnClickListener {
    final RechargeHandler handlerRef;

    RechargeTokenExpiredListener(RechargeHandler handler) {
        this.handlerRef = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent loginIntent = new Intent(handlerRef.activity.context, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handlerRef.activity.startActivity(loginIntent);
        dialog.dismiss();
        handlerRef.activity.finish();
    }
}
