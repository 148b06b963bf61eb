/*
 * Load-more scrolling for TransactionDetailActivity. onScrolled records the last visible position
 * in the activity, and onScrollStateChanged uses that value once scrolling stops to start the next
 * TransactionPageTask.
 */
package com.drarizo.UI;

import android.support.v7.widget.RecyclerView;

class TransactionLoadMoreListener extends RecyclerView.OnScrollListener {

    final TransactionDetailActivity activity;

    TransactionLoadMoreListener(TransactionDetailActivity transactionDetailActivity) {
        this.activity = transactionDetailActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Loads only when the list is idle, the last item is visible and the adapter reports more
        // pages. With 20 items, lastVisibleItem 19 gives 19 + 1 == 20 and triggers a load.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.activity.lastVisibleItem + 1 == this.activity.adapter.getItemCount()
                && this.activity.adapter.hasMorePages()) {
            this.activity.loadTask = this.activity.new TransactionPageTask();
            this.activity.loadTask.execute(new Object[]{null});
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.activity.lastVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();
    }
}
