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

        // Starts a new status task on each confirm, passing the stored value as its single parameter.
        owner.fragment.new OrderStatusTask().execute(new String[]{ orderSn });
    }
}
