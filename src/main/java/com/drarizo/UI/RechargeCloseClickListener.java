/*
 * Click listener that ends the RechargeActivity it was built with by calling finish.
 */
package com.drarizo.UI;

import android.view.View;

class RechargeCloseClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeCloseClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
