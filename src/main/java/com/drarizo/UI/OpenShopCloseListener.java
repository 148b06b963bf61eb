/*
 * Finishes OpenShopActivity when the bound view is tapped, returning to the previous screen.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopCloseListener implements View.OnClickListener {
    final OpenShopActivity activity;

    OpenShopCloseListener(OpenShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
