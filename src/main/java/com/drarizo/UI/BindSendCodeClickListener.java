/*
 * Sends the user from BindPhoneActivity to PhoneVerifyCodeActivity, carrying the country text and
 * typed phone as extras.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class BindSendCodeClickListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindSendCodeClickListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, PhoneVerifyCodeActivity.class);
        // Type 1 here, against 0 from LoginSubmitClickListener, lets the same verify screen tell
        // its two callers apart; unlike the login path, an empty phone is not rejected first.
        intent.putExtra("type", 1);
        intent.putExtra("country", this.activity.countryText.getText().toString());
        intent.putExtra("phone", this.activity.phoneEdit.getText().toString());
        this.activity.startActivity(intent);
    }
}
