package com.drarizo.UI;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final BusinessOrderListHandler fragment;

    LoginRedirectDialogListener(BusinessOrderListHandler fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // fragment is the handler here. fragment.fragment supplies the context, and its host
        // activity is finished after login starts with a cleared task.
        Intent intent = new Intent(fragment.fragment.context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.fragment.startActivity(intent);
        dialog.dismiss();
        fragment.fragment.getActivity().finish();
    }
}
