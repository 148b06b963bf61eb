/*
 * Opens BusinessMainActivity in a new, cleared task and finishes OpenShopStep4Activity, so Back
 * from the business home does not lead to the shop setup steps.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenShopStep4MainClickListener implements View.OnClickListener {
    final OpenShopStep4Activity activity;

    OpenShopStep4MainClickListener(OpenShopStep4Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activityContext, BusinessMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
