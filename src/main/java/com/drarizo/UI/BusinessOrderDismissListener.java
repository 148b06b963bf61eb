/*
 * Dialog button listener for the business order list fragment that closes the dialog when any
 * button is pressed, whatever the which value.
 */
package com.drarizo.UI;

import android.content.DialogInterface;

class BusinessOrderDismissListener implements DialogInterface.OnClickListener {
    final BusinessOrderListFragment fragment;

    BusinessOrderDismissListener(BusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
