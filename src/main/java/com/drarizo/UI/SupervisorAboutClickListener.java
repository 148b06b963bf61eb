/*
 * Opens AboutActivity from the supervisor user center on click; the user center stays on the back
 * stack, since it is not finished and no task flags are set.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class SupervisorAboutClickListener implements View.OnClickListener {
    final SupervisorUserCenterActivity activity;

    SupervisorAboutClickListener(SupervisorUserCenterActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, AboutActivity.class);
        activity.startActivity(intent);
    }
}
