/*
 * Logs out from the user center by removing the stored login token and restarting at LoginActivity
 * in a new, cleared task, so back cannot return to the user center.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class UserLogoutClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserLogoutClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        // Only the token key is removed; other stored preferences stay in place.
        this.activity.preferences.remove("login_success_token");
        Intent intent = new Intent(this.activity.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
