/*
 * Finishes IdentityAuthActivity without setting a result, so a caller that started it for a result
 * receives RESULT_CANCELED.
 */
package com.drarizo.UI;

import android.view.View;

class IdentityAuthCloseListener implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthCloseListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
