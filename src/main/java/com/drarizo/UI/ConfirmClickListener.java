package com.drarizo.UI;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SupervisorOrderListHandler owner;
    final String orderSn;
    ConfirmClickListener(SupervisorOrderListHandler param, String orderSn) {
        owner = param;
        this.orderSn = orderSn;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();

        // Starts a new StartCleanTask on each confirm, passing the order number as its single parameter.
        owner.fragment.new StartCleanTask().execute(new String[]{ orderSn });
    }
}
