/*
 * Close button of the agreement screen: a tap only finishes OpenShopAgreementActivity and changes
 * no other state.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopAgreementCloseListener implements View.OnClickListener {
    final OpenShopAgreementActivity activity;

    OpenShopAgreementCloseListener(OpenShopAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
