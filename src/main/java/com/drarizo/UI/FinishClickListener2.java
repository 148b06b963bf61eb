package com.drarizo.UI;

import android.view.View;

/**
 * Close button; only finishes the verification screen.
 */
class FinishClickListener2 implements View.OnClickListener {
    final PhoneVerifyCodeActivity activity;

    FinishClickListener2(PhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
