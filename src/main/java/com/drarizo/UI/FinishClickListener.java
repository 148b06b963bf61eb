/*
 * Click handler that closes the supervisor user center by calling finish on the activity it was
 * built with.
 */
package com.drarizo.UI;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(SupervisorUserCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

    private final com.drarizo.UI.SupervisorUserCenterActivity activity;
}
