/*
 * Retry action for a dialog shown from MainActivity.LocationCallback. It shows a new loading
 * dialog in place of the old one and restarts the location client.
 */
package com.drarizo;

import com.drarizo.dialog.DialogFactory;
import com.drarizo.dialog.RetryDialog;

class ServerErrorRelocateListener implements RetryDialog.Callback {

    final MainActivity.LocationCallback owner;

    ServerErrorRelocateListener(MainActivity.LocationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Closing the current dialog first keeps it from lingering once the field points at the
        // new one.
        if (owner.activity.loadingDialog != null && owner.activity.loadingDialog.isShowing()) {
            owner.activity.loadingDialog.dismiss();
        }
        owner.activity.loadingDialog = DialogFactory.createLoadingDialog(owner.activity.context);
        owner.activity.loadingDialog.show();
        owner.activity.locationClient.start();
    }
}
