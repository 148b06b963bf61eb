/*
 * Turns the user center tasks' results into navigation and dialogs. A loaded wallet opens
 * WalletActivity, and failures show either the server text or a fixed string resource. Becoming a
 * cleaner and token expiry both show a dialog that cannot be cancelled, and its confirm button
 * goes through UserCenterReloginListener.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;

/**
 * Results of the wallet load (201-203) and of becoming a cleaner (226, 217, 218).
 */
class UserCenterHandler extends Handler {
    final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // The text stays empty without a Bundle and becomes 未知异常 when the Bundle has no msg key.
        String text = "";
        if (bundle != null) {
            text = bundle.getString("msg", "未知异常");
        }
        MessageDialog.MessageDialogBuilder builder;
        switch (msg.what) {
            case 201:
                // The wallet has loaded, so WalletActivity opens; the intent carries no extras.
                activity.startActivity(new Intent(activity.context, WalletActivity.class));
                break;
            case 202:
            // 202 and 217 show the server's message, while 203 and 218 both show the same fixed
            // string resource.
            case 217:
                activity.showMessageDialog(text);
                break;
            case 203:
            case 218:
                activity.showMessageDialog(activity.getString(2131558452));
                break;
            // The role is read at login, so a new cleaner logs in again to reach the cleaner screens.
            case 226:
                builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("您已成为保洁，请重新登录");
                builder.setPositiveButton("确定", new UserCenterReloginListener(this));
                // setCancelable(false) keeps Back from closing the dialog, so confirming is the
                // only way out.
                builder.setCancelable(false);
                builder.create().show();
                break;
            case 151:
                builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new UserCenterReloginListener(this));
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
