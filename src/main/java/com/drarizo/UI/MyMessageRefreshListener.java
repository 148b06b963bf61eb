/*
 * On a pull-to-refresh it stops the spinner at once and starts a new MessageLoadTask. A fresh task
 * is needed because an AsyncTask can execute only once.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class MyMessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyMessageActivity activity;

    MyMessageRefreshListener(MyMessageActivity act) {
        this.activity = act;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.loadTask = activity.new MessageLoadTask();
        activity.loadTask.execute(new Object[]{null});
    }
}
