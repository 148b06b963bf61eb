/*
 * Finishes the PrivacyAgreementActivity it was built with whenever the attached view is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class PrivacyAgreementBackListener implements View.OnClickListener {
    final PrivacyAgreementActivity activity;

    PrivacyAgreementBackListener(PrivacyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
