/*
 * Close button of the order form; each click finishes SubmitOrderActivity and does nothing else.
 */
package com.drarizo.UI;

import android.view.View;

class SubmitOrderCloseListener implements View.OnClickListener {
    final SubmitOrderActivity activity;

    SubmitOrderCloseListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
