package com.drarizo.UI;

import android.view.View;

class RechargePayClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargePayClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts the payment through startPayment on the same activity.
        activity.startPayment();
    }
}
