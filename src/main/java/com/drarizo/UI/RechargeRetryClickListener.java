package com.drarizo.UI;

import android.view.View;

class RechargeRetryClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeRetryClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retries by calling startPayment again on the same activity.
        activity.startPayment();
    }
}
