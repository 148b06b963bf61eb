package com.drarizo.UI;

import android.content.DialogInterface;

/**
 * Retry dialog's retry button: closes the dialog and runs the start-up check again.
 */
class LaucherRetryListener implements DialogInterface.OnClickListener {
    final LaucherActivity activity;

    LaucherRetryListener(LaucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.initTask = activity.new InitTask();
        activity.initTask.execute((Void) null);
    }
}
