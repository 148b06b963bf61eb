/*
 * Each tap on OpenShopActivity's agreement link starts a new AgreementLoadTask and replaces the
 * stored task reference, because an AsyncTask cannot be executed twice.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopAgreementClickListener implements View.OnClickListener {
    final OpenShopActivity activity;

    OpenShopAgreementClickListener(OpenShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreementLoadTask = activity.new AgreementLoadTask();
        activity.agreementLoadTask.execute((Void) null);
    }
}
