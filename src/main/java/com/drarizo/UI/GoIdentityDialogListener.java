/*
 * Positive button of the verification-required prompt: opens IdentityAuthActivity, then dismisses
 * the dialog, leaving UserCenterActivity in the back stack.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class GoIdentityDialogListener implements DialogInterface.OnClickListener {
    final BecomeProtectorClickListener parent;

    GoIdentityDialogListener(BecomeProtectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity.context, IdentityAuthActivity.class);
        parent.activity.startActivity(intent);
        dialog.dismiss();
    }
}
