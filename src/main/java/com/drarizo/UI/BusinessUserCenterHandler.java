/*
 * Reacts to Messages for BusinessUserCenterActivity by their what code. 201 opens
 * BusinessCapitalActivity, 151 shows a login-expired dialog whose button goes to
 * LoginRedirectListener, 202 shows the Bundle's text, and 203 shows a fixed string resource. Any
 * other code does nothing.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;

class BusinessUserCenterHandler extends Handler {
    final BusinessUserCenterActivity activity;
    BusinessUserCenterHandler(BusinessUserCenterActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        String text;
        if (bundle != null) {
            // A Bundle without a "msg" key yields the default text. Only case 202 shows this text.
            text = bundle.getString("msg", "未知异常");
        } else {
            text = "";
        }

        switch (message.what) {
            case 201: {
                // Case 201 ignores the Bundle text.
                Intent intentCapital = new Intent(activity.context, BusinessCapitalActivity.class);
                activity.startActivity(intentCapital);
                break;
            }
            case 151: {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new LoginRedirectListener(this));
                // With cancelable off, Back or a tap outside cannot dismiss the dialog, so the
                // user must press its button.
                builder.setCancelable(false);
                builder.create().show();
                return;
            }
            case 202: {
                activity.showMessageDialog(text);
                break;
            }
            case 203: {
                // Case 203 ignores the Bundle and shows a string resource instead.
                activity.showMessageDialog(activity.getString(2131558452));
                return;
            }
        }

    }
}
