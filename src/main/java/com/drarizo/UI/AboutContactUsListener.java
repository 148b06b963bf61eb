/*
 * Click listener for AboutActivity that records which article to fetch in shared activity state,
 * then starts a new load task.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Loads article type 10; the handler opens its screen.
 */
class AboutContactUsListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutContactUsListener(AboutActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Set before the task is built, so the value is in place when it runs.
        activity.agreementType = 10;
        activity.loadTask = activity.new AboutLoadTask();
        activity.loadTask.execute((Void) null);
    }
}
