package com.drarizo.UI;

import android.view.View;

class KitchenListSortOrderListener implements View.OnClickListener {
    final KitchenListActivity activity;

    KitchenListSortOrderListener(KitchenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hides the distance panel if it is visible and makes the sort
        // bar clickable again.
        if (this.activity.distanceLayout.getVisibility() == View.VISIBLE) {
            this.activity.distanceLayout.setVisibility(View.GONE);
            this.activity.sortLayout.setClickable(true);
        }
        // sortOrder flips between 0 and 1 on each click, then the list reloads.
        if (this.activity.sortOrder == 0) {
            this.activity.sortOrder = 1;
        } else {
            this.activity.sortOrder = 0;
        }
        this.activity.loadData();
    }
}
