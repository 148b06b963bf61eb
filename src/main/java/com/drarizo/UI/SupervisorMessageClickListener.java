/*
 * Click handler for the supervisor user center's message button: each click starts
 * MyMessageActivity from the activity's context field.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class SupervisorMessageClickListener implements View.OnClickListener {
    SupervisorMessageClickListener(SupervisorUserCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context, MyMessageActivity.class);
        activity.startActivity(intent);
    }

    private final com.drarizo.UI.SupervisorUserCenterActivity activity;
}
