/*
 * Dialog button handler reached from UserCenterOpenShopClickListener. It opens
 * IdentityAuthActivity through that listener's activity, then dismisses the dialog.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class IdentityAuthDialogListener implements DialogInterface.OnClickListener {

    /**
     * Kept only to reach the activity that starts the verification screen.
     */
    final UserCenterOpenShopClickListener parent;

    IdentityAuthDialogListener(UserCenterOpenShopClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity.context, IdentityAuthActivity.class);
        parent.activity.startActivity(intent);
        dialog.dismiss();
    }
}
