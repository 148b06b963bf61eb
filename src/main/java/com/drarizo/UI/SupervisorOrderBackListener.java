/*
 * Closes the supervisor order screen when tapped, returning to whatever screen is below it in the
 * back stack.
 */
package com.drarizo.UI;

import android.view.View;

class SupervisorOrderBackListener implements View.OnClickListener {

    final SupervisorOrderActivity activity;

    SupervisorOrderBackListener(final SupervisorOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
