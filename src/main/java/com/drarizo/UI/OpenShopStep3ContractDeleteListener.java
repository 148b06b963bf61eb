/*
 * Click handler that removes the chosen contract photo: it swaps the preview back to the
 * placeholder and deletes the file.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopStep3ContractDeleteListener implements View.OnClickListener {
    final OpenShopStep3Activity activity;

    OpenShopStep3ContractDeleteListener(OpenShopStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.contractLayout.setVisibility(View.GONE);
        this.activity.contractPlaceholder.setVisibility(View.VISIBLE);
        // contractFile must be non-null here. It is deleted before both references are cleared, so
        // nothing keeps pointing at the removed file.
        this.activity.contractFile.delete();
        this.activity.contractFile = null;
        this.activity.contractPath = null;
    }
}
