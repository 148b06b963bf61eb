package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class BusinessMainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BusinessMainActivity activity;

    BusinessMainRefreshListener(BusinessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once. A new LoadShopTask is built on each pull because an
        // AsyncTask instance can execute only once.
        activity.refreshLayout.setRefreshing(false);
        activity.loadTask = activity.new LoadShopTask();
        activity.loadTask.execute(new Object[]{null});
    }
}
