/*
 * Dialog button handler for the WeChat entry screen. It opens LoginActivity in a cleared new task
 * through the handler's activity, dismisses the dialog and finishes that activity.
 */
package com.drarizo.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarizo.UI.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {

    final WXEntryHandler handler;

    LoginRedirectListener(WXEntryHandler handler) {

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
