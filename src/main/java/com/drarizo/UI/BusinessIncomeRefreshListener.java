/*
 * Pull-to-refresh handler for BusinesIncomeActivity. It stops the spinner at once, empties the
 * adapter and starts a new load task, whose pages BusinessIncomeHandler then appends.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Reloads the current range from its first page.
 */
class BusinessIncomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BusinesIncomeActivity activity;

    BusinessIncomeRefreshListener(BusinesIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        // Needed because the handler appends pages; without the reset, refreshed rows would follow
        // the old ones.
        activity.adapter.reset();
        activity.adapter.notifyDataSetChanged();
        activity.loadTask = activity.new LoadIncomeTask();
        activity.loadTask.execute(new Object[]{null});
    }
}
