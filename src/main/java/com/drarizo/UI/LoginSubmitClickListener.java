/*
 * Handles the login button. It checks the phone field, then hands off to PhoneVerifyCodeActivity
 * with type 0, or, for one fixed number, runs AutoLoginTask directly.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneInput.getText().toString();
        // An exact match on the fixed number skips the code screen. It is tested before the empty
        // check, so that number never reaches the dialog.
        if (phone.equals("13900000000")) {
            activity.new AutoLoginTask().execute(phone);
        } else {
            if (TextUtils.isEmpty(phone)) {
                activity.showMessageDialog("请输入电话号码");
            } else {
                Intent intent = new Intent(activity.context, PhoneVerifyCodeActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("country", activity.countryCodeText.getText().toString());
                // The phone is read from the field again rather than reusing phone; both reads
                // happen within the same click, so they agree.
                intent.putExtra("phone", activity.phoneInput.getText().toString());
                activity.startActivity(intent);
            }
        }
    }
}
