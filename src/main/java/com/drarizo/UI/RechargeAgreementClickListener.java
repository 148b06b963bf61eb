/*
 * On each click, builds a new AgreementLoadTask on the recharge activity, stores it in
 * agreementLoadTask and runs it; earlier tasks are not reused.
 */
package com.drarizo.UI;

import android.view.View;

class RechargeAgreementClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeAgreementClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreementLoadTask = activity.new AgreementLoadTask();
        activity.agreementLoadTask.execute((Object) null);
    }
}
