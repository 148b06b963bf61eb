/*
 * Returns the chosen period to the caller: startDate and endDate go into the result intent under
 * "startDate" and "endDate" with RESULT_OK, then the activity finishes. They hold whatever the
 * pickers or the mode toggle stored last.
 */
package com.drarizo.UI;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectQueryDateConfirmListener implements  View.OnClickListener {
    final SelectQueryDateActivity activity;

    SelectQueryDateConfirmListener( SelectQueryDateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("startDate", activity.startDate);
        intent.putExtra("endDate", activity.endDate);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
