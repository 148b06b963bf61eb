/*
 * Opens HelpCenterActivity from UserCenterActivity on click, leaving the user center on the back
 * stack to return to.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class HelpCenterClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    HelpCenterClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, HelpCenterActivity.class);
        this.activity.startActivity(intent);
    }
}
