/*
 * Undoes the back-side ID image pick on open-shop step one: hides the preview, restores the add
 * image and clears backPath, so submit will ask for it again.
 */
package com.drarizo.UI;

import android.view.View;

class OpenShopStep1BackDeleteClickListener implements View.OnClickListener {
    final OpenShopStep1Activity activity;

    OpenShopStep1BackDeleteClickListener(OpenShopStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backLayout.setVisibility(View.GONE);
        activity.backAddImage.setVisibility(View.VISIBLE);
        activity.backPath = null;
    }
}
