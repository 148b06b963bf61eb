/*
 * Finishes the BusinessOrderActivity it was built with whenever the attached view is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class BusinessOrderBackListener implements View.OnClickListener {
    final BusinessOrderActivity activity;

    BusinessOrderBackListener(BusinessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
