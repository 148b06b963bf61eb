/*
 * Taps open DialogFactory's action sheet, given ShowAddressActivity's context and handler so the
 * sheet is built on that screen.
 */
package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

class AddressSaveClickListener implements View.OnClickListener {
    final ShowAddressActivity activity;

    AddressSaveClickListener(ShowAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.showActionSheet(activity.context, activity.handler);
    }
}
