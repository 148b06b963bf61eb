/*
 * Message icon of the user center: each click starts MyMessageActivity from the activity's
 * context.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserCenterMessageClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterMessageClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, MyMessageActivity.class);
        this.activity.startActivity(intent);
    }
}
