package com.drarizo;

import android.content.DialogInterface;

/**
 * The message dialog's confirm button: closes the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
