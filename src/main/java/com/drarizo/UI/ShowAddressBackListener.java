/*
 * Back button of the address screen; each click finishes the ShowAddressActivity it holds.
 */
package com.drarizo.UI;

import android.view.View;

class ShowAddressBackListener implements View.OnClickListener {
    final ShowAddressActivity activity;

    ShowAddressBackListener(ShowAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
