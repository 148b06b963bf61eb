/*
 * Pull-to-refresh handler for the kitchen list that hides the spinner and asks the activity to
 * reload its data.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class KitchenListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final KitchenListActivity activity;

    KitchenListRefreshListener(KitchenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared before loadData runs, so nothing here keeps it showing while the
        // reload happens.
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loadData();
    }
}
