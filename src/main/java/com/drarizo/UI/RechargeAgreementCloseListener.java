/*
 * Close button on the recharge agreement screen: each click finishes that activity, returning to
 * the screen that opened it.
 */
package com.drarizo.UI;

import android.view.View;

class RechargeAgreementCloseListener implements View.OnClickListener
{

    final RechargeAgreementActivity activity;

    RechargeAgreementCloseListener(RechargeAgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
