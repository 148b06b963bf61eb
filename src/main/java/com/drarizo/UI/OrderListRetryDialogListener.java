/*
 * Button listener for a dialog raised through OrderListHandler. It dismisses the dialog and starts
 * a fresh LoadOrdersTask on the fragment, since an AsyncTask instance can run only once.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class OrderListRetryDialogListener implements DialogInterface.OnClickListener {
    final OrderListHandler owner;

    OrderListRetryDialogListener( OrderListHandler h) {
        this.owner = h;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.fragment.loadOrdersTask = owner.fragment.new LoadOrdersTask();
        owner.fragment.loadOrdersTask.execute((Void) null);
    }
}
