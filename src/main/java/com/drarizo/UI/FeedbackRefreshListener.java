/*
 * Turns a swipe-down on the feedback list into a fresh FeedbackLoadTask run.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedbackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FeedbackListActivity activity;

    FeedbackRefreshListener(FeedbackListActivity feedbackListActivity) {
        this.activity = feedbackListActivity;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right away, before the load starts, so it does not stay on screen
        // while the task runs.
        this.activity.refreshLayout.setRefreshing(false);
        // A new task is built on each swipe because an AsyncTask instance can execute only once;
        // the activity's loadTask field is overwritten.
        this.activity.loadTask = this.activity.new FeedbackLoadTask();
        this.activity.loadTask.execute(new Object[]{null});
    }
}
