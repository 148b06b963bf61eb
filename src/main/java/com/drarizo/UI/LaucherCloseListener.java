package com.drarizo.UI;

import android.content.DialogInterface;

/**
 * Retry dialog's exit button: closes the dialog and the app.
 */
class LaucherCloseListener implements DialogInterface.OnClickListener {
    final LaucherActivity activity;

    LaucherCloseListener(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.application.exitApp();
    }
}
