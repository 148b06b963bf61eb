/*
 * Close button on FeedbackActivity. Finishing the activity discards any text entered so far.
 */
package com.drarizo.UI;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
