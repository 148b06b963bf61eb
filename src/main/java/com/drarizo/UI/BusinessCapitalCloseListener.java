/*
 * Finishes BusinessCapitalActivity when the bound view is tapped, returning to the screen beneath
 * it.
 */
package com.drarizo.UI;

import android.view.View;

class BusinessCapitalCloseListener implements View.OnClickListener {
    final BusinessCapitalActivity activity;

    BusinessCapitalCloseListener(BusinessCapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
