package com.drarizo.UI;

import android.view.View;

/**
 * Each click starts a new WalletLoadTask. The field keeps only the most recent one.
 */
class BusinessCapitalClickListener implements View.OnClickListener {
    final BusinessUserCenterActivity activity;

    BusinessCapitalClickListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.walletTask = this.activity.new WalletLoadTask();
        this.activity.walletTask.execute(new Object[]{null});
    }
}
