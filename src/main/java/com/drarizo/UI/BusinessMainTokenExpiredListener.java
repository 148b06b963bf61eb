/*
 * Positive button of the expired-token dialog: starts LoginActivity in a new task, dismisses the
 * dialog, then finishes BusinessMainActivity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class BusinessMainTokenExpiredListener implements DialogInterface.OnClickListener {
    final BusinessMainMessageHandler parent;

    BusinessMainTokenExpiredListener(BusinessMainMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity.context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so pressing Back on the
        // login screen can't reach earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.activity.startActivity(intent);
        dialog.dismiss();
        parent.activity.finish();
    }
}
