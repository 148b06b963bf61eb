package com.drarizo.UI;

import android.view.View;

/**
 * Each click starts a new UserInfoLoadTask. The field keeps only the most recent one.
 */
class BusinessCenterClickListener implements View.OnClickListener {
    final BusinessUserCenterActivity activity;

    BusinessCenterClickListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.userInfoTask = this.activity.new UserInfoLoadTask();
        this.activity.userInfoTask.execute(new Object[]{null});
    }
}
