/*
 * Tab title click handler that moves SupervisorOrderActivity's ViewPager, reached through the
 * adapter, to the position fixed when the title was built.
 */
package com.drarizo.UI;

import android.view.View;

class TabTitleClickListener implements View.OnClickListener {
    final TitleNavigatorAdapter adapter;
    final int position;
    TabTitleClickListener(TitleNavigatorAdapter titleNavigatorAdapter, int currentPosition) {
        adapter = titleNavigatorAdapter;
        position = currentPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.viewPager.setCurrentItem(position);
    }
}
