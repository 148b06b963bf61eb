/*
 * Retry action that runs MainActivity's permission check again.
 */
package com.drarizo;

import com.drarizo.dialog.RetryDialog;

class PermissionRetryListener implements RetryDialog.Callback {

    final MainActivity activity;

    PermissionRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.checkPermissions();
    }
}
