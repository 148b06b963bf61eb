/*
 * Confirm handler for the kitchen list filter: it closes distanceLayout, makes sortLayout
 * clickable again, then calls loadData, in that order.
 */
package com.drarizo.UI;

import android.view.View;

class KitchenListFilterConfirmListener implements View.OnClickListener {
    KitchenListFilterConfirmListener(KitchenListActivity activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        this.activity.distanceLayout.setVisibility(View.GONE);
        this.activity.sortLayout.setClickable(true);
        activity.loadData();
    }
    private final com.drarizo.UI.KitchenListActivity activity;
}
