/*
 * Click handler on the user center screen that opens UserInfoActivity; the intent takes the
 * activity's context field and is started by that activity.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserCenterProfileListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterProfileListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, UserInfoActivity.class);
        this.activity.startActivity(intent);
    }
}
