/*
 * Click handler that finishes OpenShopStep3Activity, ending that setup step with no other cleanup
 * done here.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopStep3CloseListener implements View.OnClickListener {
    final OpenShopStep3Activity activity;

    OpenShopStep3CloseListener(OpenShopStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
