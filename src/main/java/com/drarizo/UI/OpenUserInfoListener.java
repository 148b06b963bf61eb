/*
 * Click listener that opens the user info screen. It builds the intent from the business user
 * center's context field and starts it from that activity.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenUserInfoListener implements View.OnClickListener {
    final BusinessUserCenterActivity activity;

    OpenUserInfoListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, UserInfoActivity.class);
        activity.startActivity(intent);
    }
}
