package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {

    final SupervisorOrderListHandler fragment;

    LoginDialogListener(SupervisorOrderListHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.fragment.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.fragment.startActivity(intent);
        dialog.dismiss();
        fragment.fragment.getActivity().finish();
    }
}
