/*
 * Dialog button listener that closes the dialog that sent the click, whichever button index
 * arrives in which.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SupervisorOrderListFragment fragment;

    DismissDialogListener(SupervisorOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
