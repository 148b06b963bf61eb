/*
 * Opens SelectAddressActivity for a result; the chosen address comes back to
 * OpenShopStep2Activity.onActivityResult.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class SelectAddressClickListener implements View.OnClickListener {

    final OpenShopStep2Activity activity;

    SelectAddressClickListener(final OpenShopStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(activity.activityContext,
                SelectAddressActivity.class);
        // Request code 104 lets the activity tell this result apart from others.
        activity.startActivityForResult(intent, 104);
    }
}
