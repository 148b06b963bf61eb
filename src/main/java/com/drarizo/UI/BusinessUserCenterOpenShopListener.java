/*
 * Opens the shop-opening screen when the bound view is tapped, starting OpenShopActivity from the
 * business user center with no extras.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class BusinessUserCenterOpenShopListener implements View.OnClickListener {

    /**
     * Held to reach the activity's context and to start the next screen from it.
     */
    final BusinessUserCenterActivity activity;

    BusinessUserCenterOpenShopListener(final BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // 执行开店流程
        Intent intent = new Intent(activity.context,
                OpenShopActivity.class);
        activity.startActivity(intent);
    }
}
