/*
 * Click handler that opens HelpCenterActivity from the business user center, building the Intent
 * on the activity's context field.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class BusinessHelpListener implements View.OnClickListener {
    final BusinessUserCenterActivity activity;

    BusinessHelpListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, HelpCenterActivity.class));
    }
}
