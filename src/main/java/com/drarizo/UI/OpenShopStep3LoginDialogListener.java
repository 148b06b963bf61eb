/*
 * Dialog button handler that opens LoginActivity, then dismisses the dialog and finishes the
 * handler's activity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class OpenShopStep3LoginDialogListener implements DialogInterface.OnClickListener {
    final OpenShopStep3Handler owner;
    OpenShopStep3LoginDialogListener(OpenShopStep3Handler param) {
        owner = param;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they leave the login
        // screen alone in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        dialogInterface.dismiss();
        owner.activity.finish();
    }
}
