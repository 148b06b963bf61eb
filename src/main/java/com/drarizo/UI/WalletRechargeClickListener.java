/*
 * Opens RechargeActivity from the wallet screen when tapped; the wallet stays in the back stack,
 * so leaving recharge returns to it.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class WalletRechargeClickListener implements View.OnClickListener {

    final WalletActivity activity;

    WalletRechargeClickListener(final WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent toRecharge = new Intent(activity.context,
                RechargeActivity.class);
        activity.startActivity(toRecharge);
    }
}
