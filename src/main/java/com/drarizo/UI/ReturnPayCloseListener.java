/*
 * Click handler that finishes the ReturnPayActivity it was built with.
 */
package com.drarizo.UI;

import android.view.View;

class ReturnPayCloseListener implements View.OnClickListener {
    final ReturnPayActivity activity;
    ReturnPayCloseListener(ReturnPayActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
