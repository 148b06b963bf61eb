/*
 * Back button on BusinesIncomeActivity. Finishing the activity returns to the previous screen in
 * the task.
 */
package com.drarizo.UI;

import android.view.View;

class BusinessIncomeBackListener implements View.OnClickListener {
    final BusinesIncomeActivity activity;

    BusinessIncomeBackListener(BusinesIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
