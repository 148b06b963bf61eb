/*
 * Launches the library's PickActivity from BindPhoneActivity for a result, so the chosen country
 * comes back to that activity's onActivityResult under request code 100.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import com.sahooz.library.PickActivity;

class BindCountryPickListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindCountryPickListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, PickActivity.class);
        this.activity.startActivityForResult(intent, 100);
    }
}
