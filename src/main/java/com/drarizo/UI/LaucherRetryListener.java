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
        activity.versionCheckTask = activity.new VersionCheckTask();
        activity.versionCheckTask.execute((Void) null);
    }
}
