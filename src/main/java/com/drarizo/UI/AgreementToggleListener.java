package com.drarizo.UI;

import android.view.View;

import com.drarizo.R;

/**
 * Toggles agreement to the terms, switching the submit button and the image together.
 */
class AgreementToggleListener implements View.OnClickListener {
    final OpenShopActivity activity;

    AgreementToggleListener(OpenShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // agreed is read before it flips: true disables submit and shows the disagree image,
        // false enables it.
        if (activity.agreed) {
            activity.submitButton.setEnabled(false);
            activity.agreeImage.setImageResource(R.drawable.btn_disagree_selector);
        } else {
            activity.submitButton.setEnabled(true);
            activity.agreeImage.setImageResource(R.drawable.btn_agree_selector);
        }
        activity.agreed = !activity.agreed;
    }
}
