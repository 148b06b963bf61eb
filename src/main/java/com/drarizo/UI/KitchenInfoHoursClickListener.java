/*
 * Each click stores a new DateQueryTask on the KitchenInfoActivity and runs it, since an AsyncTask
 * instance runs only once.
 */
package com.drarizo.UI;

import android.view.View;

class KitchenInfoHoursClickListener implements View.OnClickListener {
    final KitchenInfoActivity activity;
    KitchenInfoHoursClickListener(KitchenInfoActivity param) {
        activity = param ;
    }

    @Override
    public void onClick(View v) {
            activity.dateQueryTask = activity.new DateQueryTask();
            activity.dateQueryTask.execute(new Object[] { null });
    }
}
