/*
 * Swipe-to-refresh on the order list: it stops the spinning indicator, then reloads the orders
 * with a new LoadOrdersTask.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The indicator is hidden before the task is even started.
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadOrdersTask = fragment.new LoadOrdersTask();
        fragment.loadOrdersTask.execute((Void) null);
    }
}
