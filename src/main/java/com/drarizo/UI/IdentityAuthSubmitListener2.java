package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

class IdentityAuthSubmitListener2 implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthSubmitListener2(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the sheet opens so the next chosen image counts as the front side.
        activity.isFrontSide = true;
        DialogFactory.showSelectionSheet(activity.context, activity.handler);
    }
}
