/*
 * Handles swipe-to-refresh on the business order list: hides the spinner at once, then starts a
 * fresh OrderLoadTask kept in the fragment's loadTask field.
 */
package com.drarizo.UI;

import android.support.v4.widget.SwipeRefreshLayout;

class BusinessOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BusinessOrderListFragment fragment;

    BusinessOrderRefreshListener(BusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadTask = fragment.new OrderLoadTask();
        fragment.loadTask.execute((Object) null);
    }
}
