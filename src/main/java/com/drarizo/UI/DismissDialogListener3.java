package com.drarizo.UI;

import android.content.DialogInterface;

/**
 * Negative button of the verification-required prompt; only dismisses it.
 */
class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final BecomeProtectorClickListener parent;

    DismissDialogListener3(BecomeProtectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
