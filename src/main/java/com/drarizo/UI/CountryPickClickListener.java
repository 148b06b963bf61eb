/*
 * Launches PickActivity from LoginActivity for a result with request code 100.
 * BindCountryPickListener uses the same code, and the pick returns to LoginActivity's
 * onActivityResult.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import com.sahooz.library.PickActivity;

class CountryPickClickListener implements View.OnClickListener {

    final LoginActivity activity;

    CountryPickClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, PickActivity.class);
        this.activity.startActivityForResult(intent, 100);
    }
}
