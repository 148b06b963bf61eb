package com.drarizo.UI;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SupervisorOrderListHandler owner;
    final String value;
    ConfirmClickListener(SupervisorOrderListHandler param, String  arg2) {
        owner = param;
        value = arg2;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();

        // Starts a new status task on each confirm, passing the stored value as its single parameter.
        owner.fragment.new StartCleanTask().execute(new String[]{ value });
    }
}
