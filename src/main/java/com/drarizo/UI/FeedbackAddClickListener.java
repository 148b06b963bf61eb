/*
 * Opens FeedbackActivity from the feedback list when the add view is clicked.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class FeedbackAddClickListener implements View.OnClickListener {

    final FeedbackListActivity activity;

    FeedbackAddClickListener(FeedbackListActivity feedbackListActivity) {
        this.activity = feedbackListActivity;
    }

    @Override
    public void onClick(View view) {
        // The refresh flag lives on the application object, so it outlasts this activity being
        // paused; it is reset to false before FeedbackActivity starts.
        this.activity.application.setFeedbackRefreshNeeded(false);
        Intent intent = new Intent(this.activity.context, FeedbackActivity.class);
        this.activity.startActivity(intent);
    }
}
