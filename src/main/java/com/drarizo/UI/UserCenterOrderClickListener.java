/*
 * Click handler on the user center screen that opens MyOrderActivity, using the activity's context
 * field for the intent and that same activity to start it.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserCenterOrderClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterOrderClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, MyOrderActivity.class);
        this.activity.startActivity(intent);
    }
}
