/*
 * Click listener on the user info screen that starts ChangeNickNameActivity with a plain intent
 * carrying no extras.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserInfoNickNameClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoNickNameClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ChangeNickNameActivity.class);
        activity.startActivity(intent);
    }
}
