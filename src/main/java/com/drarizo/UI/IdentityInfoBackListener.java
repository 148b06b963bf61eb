/*
 * Finishes the IdentityInfoActivity it was built with whenever the attached view is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class IdentityInfoBackListener implements View.OnClickListener {
    final IdentityInfoActivity activity;


    IdentityInfoBackListener(IdentityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
