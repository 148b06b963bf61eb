/*
 * Turns the verification screen's result codes into navigation or dialogs. A successful login or
 * binding routes by user type, errors show text, the agreement opens its own screen, and an
 * expired token raises a non-cancellable re-login dialog.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.MainActivity;
import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

/**
 * Results of the code screen: login (103-105), phone binding (118-120), the service agreement
 * (112-114) and an expired token (151).
 */
class PhoneVerifyHandler extends Handler {

    final PhoneVerifyCodeActivity activity;

    PhoneVerifyHandler(PhoneVerifyCodeActivity phoneVerifyCodeActivity) {
        this.activity = phoneVerifyCodeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        // msg is empty when there is no bundle, and takes the fallback text when "msg" is missing.
        String msg = "";
        if (data != null) {
            msg = data.getString("msg", "未知异常");
        }

        switch (message.what) {
            case 103:
            case 118:
                // With a profile, type 1 opens BusinessMainActivity, type 2 opens
                // SupervisorMainActivity and any other type opens MainActivity. Without a profile,
                // stored user info is cleared and the screen just finishes.
                if (this.activity.application.getUserProfile() != null) {
                    Intent intent;
                    if (1 == this.activity.application.getUserProfile().type) {
                        intent = new Intent(this.activity.context, BusinessMainActivity.class);
                    } else if (2 == this.activity.application.getUserProfile().type) {
                        intent = new Intent(this.activity.context, SupervisorMainActivity.class);
                    } else {
                        intent = new Intent(this.activity.context, MainActivity.class);
                    }
                    // NEW_TASK with CLEAR_TASK empties the back stack, so the chosen main screen
                    // becomes the root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    this.activity.application.clearUserInfo();
                    this.activity.finish();
                }
                break;
            case 104:
            case 113:
            case 119:
                this.activity.showMessageDialog(msg);
                break;
            // Codes 105 and 120 show the network-unavailable string rather than the reply text.
            case 105:
            case 120:
                this.activity.showMessageDialog(this.activity.getString(R.string.network_unavailable));
                break;
            case 112:
                // The agreement screen opens only when the application holds an article; otherwise
                // the message is ignored.
                if (this.activity.application.getArticle() != null) {
                    this.activity.startActivity(new Intent(this.activity.context, ServerAgreementActivity.class));
                }
                break;
            case 114:
                this.activity.showMessageDialog(this.activity.getString(R.string.response_exception_code));
                break;
            case 151:
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new ExitToLoginListener(this));
                // Not cancellable, so the dialog stays until its button, handled by
                // ExitToLoginListener, is pressed.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
