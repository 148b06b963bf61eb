/*
 * Opens IdentityAuthActivity from MainActivity as a request for a result, using request code 103.
 */
package com.drarizo;

import android.content.Intent;
import android.view.View;

import com.drarizo.UI.IdentityAuthActivity;

class IdentityAuthClickListener implements View.OnClickListener {
    final MainActivity activity;

    IdentityAuthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, IdentityAuthActivity.class);
        // MainActivity gets the outcome in onActivityResult, where request code 103 identifies
        // this launch.
        activity.startActivityForResult(intent, 103);
    }
}
