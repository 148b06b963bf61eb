/*
 * Closes the pay screen's expired-token dialog by opening the login screen as the root of a new
 * task, then dismissing the dialog and finishing the pay activity.
 */
package com.drarizo.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarizo.UI.LoginActivity;

class PayLoginRedirectListener implements DialogInterface.OnClickListener {

    final WXPayEntryHandler handler;

    PayLoginRedirectListener(WXPayEntryHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(handler.activity.context, LoginActivity.class);
        // Clearing the task removes every screen behind login, so back cannot return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.activity.startActivity(intent);
        dialog.dismiss();
        handler.activity.finish();
    }
}
