/*
 * Click handler for the business user center: each click starts BusinessOrderActivity, building
 * the intent from the activity's context field.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class BusinessOrderClickListener implements View.OnClickListener {
    BusinessOrderClickListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context, BusinessOrderActivity.class);
        activity.startActivity(intent);
    }

    private final com.drarizo.UI.BusinessUserCenterActivity activity;
}
