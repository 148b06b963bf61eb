/*
 * Positive button of the become-cleaner confirmation. It starts BecomeCleanerTask on
 * UserCenterActivity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class ConfirmProtectorDialogListener implements DialogInterface.OnClickListener {
    final BecomeProtectorClickListener parent;

    ConfirmProtectorDialogListener(BecomeProtectorClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new inner task instance is built on every click, since an AsyncTask runs at most once.
        parent.activity.new BecomeCleanerTask().execute((Void) null);
    }
}
