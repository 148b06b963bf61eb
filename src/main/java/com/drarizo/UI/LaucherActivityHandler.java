/*
 * Drives the launch sequence of LaucherActivity from result codes posted by its tasks. Code 100
 * follows the version check: an older local version asks for storage permission, and otherwise a
 * BannerLoadTask starts. Code 127 chooses between the login page, automatic login through
 * LoginCheckTask, and the guide. Code 103 opens the home screen that matches the user type, 128
 * and 129 open the guide, and 101 and 102 offer a retry. Every branch that starts another activity
 * also finishes the launcher.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drarizo.MainActivity;
import com.drarizo.R;
import com.drarizo.util.AppUtils;

class LaucherActivityHandler extends Handler {
    final LaucherActivity activity;

    LaucherActivityHandler(LaucherActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String errorMessage;
        if (bundle != null) {
            // A missing "msg" key yields a fixed unknown-error text for the retry dialog.
            errorMessage = msg.getData().getString("msg", "未知异常");
        } else {
            errorMessage = "";
        }

        switch (msg.what) {
            case 100:

                // Without version info the launcher finishes and nothing else opens.
                if (activity.application.getVersionInfo() != null) {
                    String nowVersion = AppUtils.getVersionName(activity.context);
                    // Versions are compared part by part, numbers as numbers. A local version
                    // below the server's asks for storage permission to update.
                    if (AppUtils.compareVersion(nowVersion, activity.application.getVersionInfo().edition) < 0) {
                        //提示更新
                        activity.requestStoragePermission();
                    } else {
                        //版本号不低于服务器版本号，正常使用
                        activity.bannerLoadTask = activity.new BannerLoadTask();
                        activity.bannerLoadTask.execute((Void) null);
                    }
                } else {
                    //异常情况
                    activity.finish();
                }

                break;

            case 101:
                activity.showRetryDialog(errorMessage);

                break;

            case 102:
                activity.showRetryDialog(activity.getString(R.string.response_exception_code));

                break;

            case 103:
                Intent intent;
                if (activity.application.getUserProfile() != null) {
                    // Type 1 opens the business home, type 2 the supervisor home, and any other
                    // value MainActivity; the cleared new task leaves none of the launch screens
                    // behind.
                    if (1 == activity.application.getUserProfile().type) {
                        intent = new Intent(activity.context, BusinessMainActivity.class);
                    } else if (2 == activity.application.getUserProfile().type) {
                        intent = new Intent(activity.context, SupervisorMainActivity.class);
                    } else {
                        intent = new Intent(activity.context, MainActivity.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // With no profile, the stored user data is cleared and the launcher closes
                    // without opening another screen.
                    activity.application.clearUserInfo();
                    activity.finish();
                }

                break;

            case 128:
                intent = new Intent(activity.context, GuideActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;

            case 129:
                intent = new Intent(activity.context, GuideActivity.class);
                activity.startActivity(intent);
                activity.finish();

                break;

            case 127:
                // With no saved login phone, the guide opens instead of any login step.
                if (!TextUtils.isEmpty((String) activity.prefs.get("login_phone", ""))) {
                    //跳转登录页面
                    long lastLoginTime = (Long) activity.prefs.get("verify_login_last_time", 0L);
                    String accessToken = (String) activity.prefs.get("login_success_token", "");
                    // 86400000 ms is 24 hours. A last login older than that, or no saved token,
                    // sends the user to the login page; otherwise LoginCheckTask checks the token.
                    // For example, a login 25 hours ago gives 90000000 ms, which is over the
                    // limit.
                    if (System.currentTimeMillis() - lastLoginTime > 86400000L || TextUtils.isEmpty(accessToken)) {
                        intent = new Intent(activity.context, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        //自动登录
                        activity.new LoginCheckTask().execute((Void) null);
                    }
                } else {
                    //启动引导页面
                    intent = new Intent(activity.context, GuideActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

                break;

        }
    }
}
