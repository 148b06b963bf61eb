/*
 * Handles the feedback list result for FeedbackListActivity. On success it hands the application's
 * stored list to the adapter and switches between the list and the empty layout. Errors and token
 * expiry only show a message dialog.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarizo.R;

/**
 * Shows the feedback list the service stored, or the empty layout when there is none.
 */
class FeedbackListHandler extends Handler {
    final FeedbackListActivity activity;

    FeedbackListHandler(FeedbackListActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String errorMessage = "";
        if (bundle != null) {
            errorMessage = bundle.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 216:
                // The stored list is passed as it is, so setItems receives null when nothing was
                // stored.
                activity.feedbackAdapter.setItems(activity.application.getFeedbacks());
                activity.feedbackAdapter.notifyDataSetChanged();
                // A null list and an empty list both count as empty. The two views are toggled in
                // opposite ways, so exactly one of them is visible.
                boolean empty = activity.application.getFeedbacks() == null
                        || activity.application.getFeedbacks().isEmpty();
                activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                activity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                break;
            case 217:
                activity.showMessageDialog(errorMessage);
                break;
            case 218:
                activity.showMessageDialog(activity.getString(R.string.response_exception_code));
                break;
            case 151:
                // Unlike FeedbackHandler, token expiry here only shows a message and stays on this
                // screen.
                activity.showMessageDialog("Token过期，请重新登录");
                break;
        }
    }
}
