/*
 * Dialog button handler for the order list fragment: a click only dismisses the dialog it belongs
 * to and leaves the fragment unchanged.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class OrderListDismissListener implements DialogInterface.OnClickListener {
    final OrderListFragment fragment;

    OrderListDismissListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
