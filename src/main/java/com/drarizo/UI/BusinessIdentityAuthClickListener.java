/*
 * Click listener that opens IdentityAuthActivity from BusinessMainActivity and waits for its
 * result, so the main screen can react when authentication finishes.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class BusinessIdentityAuthClickListener implements View.OnClickListener {
    final BusinessMainActivity activity;

    BusinessIdentityAuthClickListener(BusinessMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, IdentityAuthActivity.class);
        // BusinessMainActivity.onActivityResult unlocks the entry on request code 103.
        activity.startActivityForResult(intent, 103);
    }
}
