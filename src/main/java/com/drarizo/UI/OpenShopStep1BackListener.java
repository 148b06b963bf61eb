/*
 * Finishes the OpenShopStep1Activity it was built with whenever the attached view is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopStep1BackListener implements View.OnClickListener {
    final OpenShopStep1Activity activity;

    OpenShopStep1BackListener(OpenShopStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
