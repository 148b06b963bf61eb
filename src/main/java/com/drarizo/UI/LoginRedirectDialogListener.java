package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final BusinessOrderListHandler handler;

    LoginRedirectDialogListener(BusinessOrderListHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // handler.fragment supplies the context, and its host
        // activity is finished after login starts with a cleared task.
        Intent intent = new Intent(handler.fragment.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.fragment.startActivity(intent);
        dialog.dismiss();
        handler.fragment.getActivity().finish();
    }
}
