/*
 * Back button of the store list; each click finishes the ShopListActivity it was given.
 */
package com.drarizo.UI;

import android.view.View;

class ShopListBackListener implements View.OnClickListener {
    final ShopListActivity activity;

    ShopListBackListener(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
