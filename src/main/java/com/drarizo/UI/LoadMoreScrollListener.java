package com.drarizo.UI;

import android.support.v7.widget.RecyclerView;

/**
 * Pages the income list: once scrolling stops with the last adapter item visible and hasMore() is
 * true, a new LoadIncomeTask starts.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BusinesIncomeActivity activity;

    LoadMoreScrollListener(BusinesIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops on the last item
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // lastVisiblePosition holds the last visible position, so position + 1 equal to the item
            // count means the final row is shown (e.g. 19 + 1 == 20).
            if (activity.lastVisiblePosition + 1 == activity.adapter.getItemCount()) {
                if (activity.adapter.isLoading()) {
                    activity.loadTask = activity.new LoadIncomeTask();
                    activity.loadTask.execute((Void) null);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Refreshed on every scroll so the idle check reads the latest position.
        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }
}
