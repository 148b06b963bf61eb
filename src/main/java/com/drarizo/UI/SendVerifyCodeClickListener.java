/*
 * Asks SMSSDK to send a code to the activity's country and phone; taps are ignored while countdown
 * is above zero.
 */
package com.drarizo.UI;

import android.view.View;

import cn.smssdk.SMSSDK;

class SendVerifyCodeClickListener implements View.OnClickListener {
    final PhoneVerifyCodeActivity activity;

    SendVerifyCodeClickListener(PhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.countdown > 0) {
            return;
        }
        SMSSDK.getVerificationCode(activity.country, activity.phone);
    }
}
