/*
 * Hides the spinner, clears the adapter's rows and redraws, then runs a new TransactionPageTask.
 * The page appended later on message 177 therefore starts from an empty list.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Reloads the transactions from their first page.
 */
class TransactionDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionDetailActivity activity;

    TransactionDetailRefreshListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.adapter.reset();
        activity.adapter.notifyDataSetChanged();
        activity.loadTask = activity.new TransactionPageTask();
        activity.loadTask.execute(new Object[]{null});
    }
}
