/*
 * Click handler on KitchenListActivity that opens or shuts distanceLayout, making sortLayout
 * clickable only while the panel is shut.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Toggles the distance panel.
 */
class FilterToggleListener implements android.view.View.OnClickListener {
    FilterToggleListener(KitchenListActivity activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        if(activity.distanceLayout.getVisibility() == View.VISIBLE)
        {
            activity.distanceLayout.setVisibility(View.GONE);
            activity.sortLayout.setClickable(true);
        } else
        {
            activity.distanceLayout.setVisibility(View.VISIBLE);
            activity.sortLayout.setClickable(false);
            // Making the shown panel clickable lets it consume its own taps.
            activity.distanceLayout.setClickable(true);
        }
    }
    private final com.drarizo.UI.KitchenListActivity activity;
}
