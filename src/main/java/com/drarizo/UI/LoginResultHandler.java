/*
 * Main-thread dispatcher for LoginActivity's login results. Each message's what code picks a
 * reaction: routing to a home screen chosen by the stored profile's type, forcing
 * BindPhoneActivity, or showing a dialog with the message's "msg" text or the network-unavailable
 * string. The profile is read from the application object, so whatever posts codes 103 or 106 must
 * have set or cleared it first.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drarizo.MainActivity;
import com.drarizo.R;

class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        // msg stays empty when the message has no Bundle and gets a fixed fallback text when the
        // Bundle lacks "msg"; only codes 104, 107 and 110 display it.
        String msg = "";
        Intent intent;
        if (data != null) {
            msg = data.getString("msg", "未知异常");
        }

        switch (message.what) {
            // With a profile, type 1 goes to BusinessMainActivity, type 2 to
            // SupervisorMainActivity and any other type to MainActivity, so type 0 lands in
            // MainActivity. Without a profile, the user info is cleared and login closes with no
            // next screen.
            case 103:
                if (this.activity.application.getUserProfile() != null) {
                    if (1 == this.activity.application.getUserProfile().type) {
                        intent = new Intent(this.activity.context, BusinessMainActivity.class);
                    } else if (2 == this.activity.application.getUserProfile().type) {
                        intent = new Intent(this.activity.context, SupervisorMainActivity.class);
                    } else {
                        intent = new Intent(this.activity.context, MainActivity.class);
                    }

                    // A new, cleared task makes the home screen the root, so back does not return
                    // to login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    this.activity.application.clearUserInfo();
                    this.activity.finish();
                }
                break;
            case 104:
                this.activity.showMessageDialog(msg);
                break;
            case 105:
                this.activity.showMessageDialog(this.activity.getString(R.string.network_unavailable));
                break;
            // Same routing as 103, except that an empty or null tel first sends the user to
            // BindPhoneActivity; the return skips the type routing entirely.
            case 106:
                if (this.activity.application.getUserProfile() != null) {
                    if (TextUtils.isEmpty(this.activity.application.getUserProfile().tel)) {
                        intent = new Intent(this.activity.context, BindPhoneActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                        return;
                    }

                    if (1 == this.activity.application.getUserProfile().type) {
                        intent = new Intent(this.activity.context, BusinessMainActivity.class);
                    } else if (2 == this.activity.application.getUserProfile().type) {
                        intent = new Intent(this.activity.context, SupervisorMainActivity.class);
                    } else {
                        intent = new Intent(this.activity.context, MainActivity.class);
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    this.activity.application.clearUserInfo();
                    this.activity.finish();
                }
                break;
            case 107:
                this.activity.showMessageDialog(msg);
                break;
            // Shows the network dialog and still moves on to BindPhoneActivity, finishing login
            // right after the dialog is shown.
            case 108:
                this.activity.showMessageDialog(this.activity.getString(R.string.network_unavailable));
                intent = new Intent(this.activity.context, BindPhoneActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 109:
                intent = new Intent(this.activity.context, BindPhoneActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 110:
                this.activity.showMessageDialog(msg);
                break;
            // The last case has no break, and falling out of the switch ends the method; a case
            // added below it would need one.
            case 111:
                this.activity.showMessageDialog(this.activity.getString(R.string.network_unavailable));
        }

    }
}
