/*
 * A click on the view it is attached to in UserCenterActivity opens UserInfoActivity with a plain
 * intent, carrying no extras and asking for no result.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserCenterUserInfoListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterUserInfoListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, UserInfoActivity.class);
        this.activity.startActivity(intent);
    }
}
