/*
 * On a swipe refresh, it hides the spinner at once and runs a new LoadShopsTask, because an
 * AsyncTask instance can execute only once.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class ShopListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ShopListActivity activity;

    ShopListRefreshListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.swipeRefresh.setRefreshing(false);
        activity.loadShopsTask = activity.new LoadShopsTask();
        activity.loadShopsTask.execute(new Object[]{null});
    }
}
