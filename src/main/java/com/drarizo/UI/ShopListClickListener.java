/*
 * Click handler for the business user center that starts ShopListActivity, using the activity's
 * context field as the intent's source.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class ShopListClickListener implements View.OnClickListener {
    ShopListClickListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ShopListActivity.class);
        activity.startActivity(intent);
    }

    private final com.drarizo.UI.BusinessUserCenterActivity activity;
}
