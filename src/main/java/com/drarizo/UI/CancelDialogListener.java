/*
 * Negative button of the become-cleaner confirmation. It only dismisses the dialog and starts no
 * task.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final BecomeProtectorClickListener parent;

    CancelDialogListener(BecomeProtectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
