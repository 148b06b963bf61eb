/*
 * Logs out from the supervisor user center. It removes the stored login token, opens LoginActivity
 * in a new cleared task, and finishes the user center.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class SupervisorLogoutListener implements View.OnClickListener {
    final SupervisorUserCenterActivity activity;

    SupervisorLogoutListener(SupervisorUserCenterActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        //退出登录
        activity.kitchenStore.remove("login_success_token");
        //启动登录页面
        Intent intent = new Intent(activity.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        //结束当前页面
        activity.finish();
    }
}
