/*
 * Opens HelpCenterActivity from the supervisor user center on click; the user center stays on the
 * back stack, since it is not finished and no flags are set.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class SupervisorHelpClickListener implements View.OnClickListener {
    final SupervisorUserCenterActivity activity;

    SupervisorHelpClickListener(SupervisorUserCenterActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, HelpCenterActivity.class);
        activity.startActivity(intent);
    }
}
