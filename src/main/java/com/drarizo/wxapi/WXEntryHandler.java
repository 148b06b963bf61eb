/*
 * Turns the numeric result codes it receives into navigation or feedback on the WeChat entry
 * screen. Each message may carry a "msg" text in its data, which some failure codes show as a
 * toast. On success code 109 it reads the user profile held by the shared app object and routes to
 * phone binding or to one of three main screens. Code 166 reads the auth type from the same app
 * object to choose between starting a login task or a bind task. Most codes end by finishing the
 * activity; 166 and 151 leave it open.
 */
package com.drarizo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drarizo.MainActivity;
import com.drarizo.R;
import com.drarizo.UI.BindPhoneActivity;
import com.drarizo.UI.BusinessMainActivity;
import com.drarizo.UI.SupervisorMainActivity;
import com.drarizo.dialog.MessageDialog;

class WXEntryHandler extends Handler {

    final WXEntryActivity activity;

    WXEntryHandler(WXEntryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String message = "";
        if (bundle != null) {

            // Only cases 110 and 159 show this text; a bundle without a "msg" key yields the
            // fallback string instead of null.
            message = bundle.getString("msg", "未知异常");
        }

        // Codes not listed here match no case and are ignored, which leaves the activity open.
        switch (msg.what) {

            case 109:

                // With no profile loaded there is nothing to route by, so stored user info is
                // cleared and the screen just closes.
                if (activity.app.getUserProfile() != null) {

                    // An empty or null phone number sends the user to phone binding first; that
                    // intent sets no flags, so it keeps the current task, unlike the main-screen
                    // routes below.
                    if (TextUtils.isEmpty(activity.app.getUserProfile().tel)) {

                        //绑定手机号
                        Intent intent = new Intent(activity.context,BindPhoneActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {


                        Intent intent;
                        // Types 1 and 2 pick their own main screens; every other value, such as 0
                        // or 3, falls to MainActivity.
                        if (1 == activity.app.getUserProfile().type) {

                            intent = new Intent(activity.context, BusinessMainActivity.class);
                            Log.e("BusinessMainActivity", "BusinessMainActivity");
                        }  else if (2 == activity.app.getUserProfile().type) {

                            intent = new Intent(activity.context, SupervisorMainActivity.class);
                            Log.e("SupervisorMainActivity", "SupervisorMainActivity");
                        } else {

                            intent = new Intent(activity.context, MainActivity.class);
                            Log.e("MainActivity", "MainActivity");
                        }
                        // New task plus clear task makes the chosen screen the only one on the
                        // stack, so back leaves the app instead of returning to the login flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {

                    activity.app.clearUserInfo();
                    activity.finish();
                }
                break;

            case 110:

                activity.showToast(message);
                activity.finish();
                break;

            case 111:

                activity.showToast(activity.getString(R.string.request_exception));
                activity.finish();
                break;

            case 158:

                activity.showToast("绑定微信成功");
                activity.finish();
                break;

            case 159:

                activity.showToast(message);
                activity.finish();
                break;

            case 160:

                activity.showToast(activity.getString(R.string.request_exception));
                activity.finish();
                break;


            case 166:
                // Auth type 0 (set by the login screen) logs in; 1 (set by the user info screen)
                // binds. Unlike the other cases, this one leaves the activity open.
                if (0 == activity.app.getWxAuthType()) {

                    activity.loginTask = activity.new LoginTask();
                    activity.loginTask.execute((Void) null);
                } else {

                    // Any auth type other than 0 takes this bind path, not just 1.
                    activity.bindTask = activity.new BindTask();
                    activity.bindTask.execute((Void) null);
                }
                break;

            case 165:

                activity.showToast("授权失败");
                activity.finish();
                break;

            // Shows the same text as 165 and also closes the screen.
            case 167:

                activity.showToast("授权失败");
                activity.finish();
                break;

            case 151:

                // token expired: ask the user to log in again
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new LoginRedirectListener(this));
                // The dialog cannot be dismissed by back or an outside tap, so its button is the
                // only way out; the listener receives this handler to reach the activity.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
