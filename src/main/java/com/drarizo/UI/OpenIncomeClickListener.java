/*
 * Opens BusinesIncomeActivity from BusinessCapitalActivity with no extras, and keeps the capital
 * screen in the back stack because it is not finished.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenIncomeClickListener implements View.OnClickListener {
    final BusinessCapitalActivity activity;

    OpenIncomeClickListener(BusinessCapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, BusinesIncomeActivity.class);
        activity.startActivity(intent);
    }
}
