/*
 * Handles the button of a dialog raised through FeedbackHandler. It starts LoginActivity with
 * NEW_TASK and CLEAR_TASK so earlier screens are removed, then dismisses the dialog and finishes
 * the feedback activity.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class DialogLoginListener implements DialogInterface.OnClickListener {
    final FeedbackHandler owner;

    DialogLoginListener(FeedbackHandler h) {
        this.owner = h;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(owner.activity.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.activity.startActivity(intent);
        dialogInterface.dismiss();
        owner.activity.finish();
    }
}
