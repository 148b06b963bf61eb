/*
 * Click handler that closes the BusinessUserCenterActivity it was built with by calling finish on
 * it.
 */
package com.drarizo.UI;

import android.view.View;

class BusinessUserCenterCloseListener implements View.OnClickListener {
    final BusinessUserCenterActivity activity;
    BusinessUserCenterCloseListener(BusinessUserCenterActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
