/*
 * Sends the user from OpenShopStep4Activity to BusinessMainActivity. NEW_TASK with CLEAR_TASK
 * removes every earlier screen of the task, and the step activity also finishes itself, as
 * OpenShopStep4MainClickListener does.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenShopStep4MainListener implements View.OnClickListener {
    final OpenShopStep4Activity activity;

    OpenShopStep4MainListener(OpenShopStep4Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        //启动主页界面 清空之前的界面
        Intent intent = new Intent(activity.activityContext, BusinessMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
