/*
 * Click listener on BusinessMainActivity's avatar that starts the user center screen. It builds an
 * explicit intent from the activity's context, passes no extras and expects no result back.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

/**
 * Opens the business user center from the avatar on BusinessMainActivity.
 */
class BusinessAvatarClickListener implements View.OnClickListener {
    final BusinessMainActivity activity;

    BusinessAvatarClickListener(BusinessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, BusinessUserCenterActivity.class);
        activity.startActivity(intent);
    }
}
