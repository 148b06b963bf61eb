/*
 * Handles the dialog button that sends the user back to login. It starts LoginActivity in a fresh
 * task with the old task cleared, dismisses the dialog, then finishes the activity that hosts the
 * handler's fragment.
 */
package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {

    final SupervisorOrderListHandler handler;

    LoginDialogListener(SupervisorOrderListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.fragment.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.fragment.startActivity(intent);
        dialog.dismiss();
        handler.fragment.getActivity().finish();
    }
}
