/*
 * Click handler that marks the contract as the photo target and opens the sheet for choosing a
 * photo source.
 */
package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

class OpenShopStep3ContractClickListener implements View.OnClickListener {
    final OpenShopStep3Activity activity;

    OpenShopStep3ContractClickListener(OpenShopStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is set before the sheet appears, so the value is already in place when the choice
        // comes back through uiHandler.
        this.activity.currentPhotoType = 0;
        DialogFactory.showSelectionSheet(this.activity.activityContext, this.activity.uiHandler);
    }
}
