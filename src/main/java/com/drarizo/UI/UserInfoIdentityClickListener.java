/*
 * Opens a screen that depends on the user's realNameAuth value: exactly 1 opens
 * IdentityInfoActivity, and any other value, such as 0 or 2, opens IdentityAuthActivity.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserInfoIdentityClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoIdentityClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.application.getUserProfile().realNameAuth != 1) {
            Intent intent = new Intent(activity.context, IdentityAuthActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, IdentityInfoActivity.class);
            activity.startActivity(intent);
        }
    }
}
