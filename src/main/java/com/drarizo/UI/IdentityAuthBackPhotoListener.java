package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

class IdentityAuthBackPhotoListener implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthBackPhotoListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the sheet opens so the next chosen image counts as the back side.
        activity.isFrontSide = false;
        DialogFactory.showSelectionSheet(activity.context, activity.handler);
    }
}
