/*
 * Finishes FeedbackListActivity when the bound view is clicked, returning to the screen beneath
 * it.
 */
package com.drarizo.UI;

import android.view.View;

class FeedbackListFinishListener implements View.OnClickListener {

    final FeedbackListActivity activity;

    FeedbackListFinishListener(FeedbackListActivity feedbackListActivity) {
        this.activity = feedbackListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
