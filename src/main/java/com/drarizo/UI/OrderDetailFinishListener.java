/*
 * Finishes OrderDetailActivity whenever the view this listener is set on is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class OrderDetailFinishListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailFinishListener( OrderDetailActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
