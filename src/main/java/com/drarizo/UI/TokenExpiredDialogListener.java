/*
 * Ends a session after the token expires. On confirm it opens the login screen in a fresh task and
 * closes the kitchen list activity that owns the handler.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * <p/>
 * Token过期重新登录
 *
 */
class TokenExpiredDialogListener implements DialogInterface.OnClickListener {
    final KitchenListHandler handler;

    TokenExpiredDialogListener(KitchenListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(handler.activity.context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the login
        // screen is left alone and Back cannot return to pages that need the old token.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.activity.startActivity(intent);
        dialogInterface.dismiss();
        // The owning activity is finished after the dialog closes, so it is not left running
        // behind the new login task.
        handler.activity.finish();
    }
}
