/*
 * Opens UserInfoActivity when the business user center's view is clicked, using the activity's
 * context field and starting it with no extras or flags.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * 进入用户中心编辑
 *
 */
class BusinessUserCenterClickListener implements View.OnClickListener {
    final BusinessUserCenterActivity activity;

    BusinessUserCenterClickListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, UserInfoActivity.class);
        activity.startActivity(intent);
    }
}
