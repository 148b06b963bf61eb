/*
 * Submit button on FeedbackActivity. It refuses empty content with a message; otherwise it starts
 * a new submit task, whose result FeedbackHandler handles.
 */
package com.drarizo.UI;

import android.text.TextUtils;
import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Only an empty string is refused; TextUtils.isEmpty does not trim, so text made only of
        // spaces gets through.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
            activity.showMessageDialog("请输入反馈内容");
            return;
        }
        activity.submitTask = activity.new FeedbackSubmitTask();
        activity.submitTask.execute((Void) null);
    }
}
