/*
 * Positive button of OpenShopActivity's expired-token dialog: starts LoginActivity in a fresh
 * task, then dismisses the dialog and finishes the shop screen.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class ShopLoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final OpenShopMessageHandler parent;

    ShopLoginRedirectDialogListener(OpenShopMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity.context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears the whole task, so Back from login can't reach the
        // screens that came before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.activity.startActivity(intent);
        dialog.dismiss();
        parent.activity.finish();
    }
}
