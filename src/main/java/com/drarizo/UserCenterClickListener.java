/*
 * Opens UserCenterActivity from MainActivity when the view it is attached to is clicked.
 */
package com.drarizo;

import android.content.Intent;
import android.view.View;

import com.drarizo.UI.UserCenterActivity;

class UserCenterClickListener implements View.OnClickListener {
    final MainActivity activity;

    UserCenterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, UserCenterActivity.class);
        // Plain start with no result, so MainActivity gets nothing back.
        activity.startActivity(intent);
    }
}
