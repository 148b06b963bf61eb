/*
 * Click listener for AboutActivity that stores the article type in shared activity state, then
 * starts a new load task to fetch it.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Loads article type 8; the handler opens its screen.
 */
class AboutPrivacyPolicyListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutPrivacyPolicyListener(AboutActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Written before the task is created, so the task runs with this value.
        activity.agreementType = 8;
        activity.loadTask = activity.new AboutLoadTask();
        activity.loadTask.execute((Void) null);
    }
}
