/*
 * Negative button of the verification-required prompt. It only dismisses the dialog and leaves the
 * user on UserCenterActivity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class IdentityPromptDismissListener implements DialogInterface.OnClickListener {
    final BecomeProtectorClickListener parent;

    IdentityPromptDismissListener(BecomeProtectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
