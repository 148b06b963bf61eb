package com.drarizo.UI;

import android.view.View;

/**
 * Moves the order pager to the tapped tab. The index is fixed when the title view is built.
 */
class IndicatorTabClickListener implements View.OnClickListener {
    final OrderTabAdapter adapter;
    final int index;

    IndicatorTabClickListener(OrderTabAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.viewPager.setCurrentItem(index);
    }
}
