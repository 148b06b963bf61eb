package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * <p/>
 * 刷新订单列表
 *
 */
class SupervisorOrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SupervisorOrderListFragment fragment;

    SupervisorOrderListRefreshListener(SupervisorOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once. A new OrderListTask is needed because an AsyncTask
        // executes only once.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadTask = fragment.new OrderListTask();
        fragment.loadTask.execute(new Object[]{null});
    }
}
