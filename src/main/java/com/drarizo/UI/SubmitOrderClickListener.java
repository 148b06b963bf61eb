/*
 * Starts a new SaveOrderTask on each click, because an AsyncTask instance can be executed only
 * once.
 */
package com.drarizo.UI;

import android.view.View;

class SubmitOrderClickListener implements View.OnClickListener {
    final SubmitOrderActivity activity;

    SubmitOrderClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new SaveOrderTask().execute(new Object[]{null});
    }
}
