package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

/**
 * Opens SelectQueryDateActivity; its range comes back to onActivityResult under request code 106.
 */
class BusinessIncomeDateClickListener implements View.OnClickListener {
    final BusinesIncomeActivity activity;

    BusinessIncomeDateClickListener(BusinesIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity.context, SelectQueryDateActivity.class), 106);
    }
}
