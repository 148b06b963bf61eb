/*
 * Click listener for AboutActivity that puts the article type into shared activity state, then
 * starts a new load task to fetch it.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Loads article type 3; the handler opens its screen.
 */
class AboutServiceAgreementListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutServiceAgreementListener(AboutActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Written before the task is created, so the task runs with this value.
        activity.agreementType = 3;
        activity.loadTask = activity.new AboutLoadTask();
        activity.loadTask.execute((Void) null);
    }
}
