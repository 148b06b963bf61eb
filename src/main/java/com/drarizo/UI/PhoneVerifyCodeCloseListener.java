/*
 * Bound to the close control of the code screen. Finishing the activity is its single effect; no
 * task or state is touched.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Close button; only finishes the verification screen.
 */
class PhoneVerifyCodeCloseListener implements View.OnClickListener {
    final PhoneVerifyCodeActivity activity;

    PhoneVerifyCodeCloseListener(PhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
