/*
 * Marks the front side as the photo target, then opens the selection sheet; the choice comes back
 * through the activity's handler as case 3 or 4.
 */
package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

class IdentityAuthFrontPhotoListener implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthFrontPhotoListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isFrontSide = true;
        DialogFactory.showSelectionSheet(activity.context, activity.handler);
    }
}
