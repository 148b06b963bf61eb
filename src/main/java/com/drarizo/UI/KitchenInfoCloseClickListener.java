/*
 * Click listener that ends the KitchenInfoActivity passed to its constructor by calling finish on
 * click.
 */
package com.drarizo.UI;

import android.view.View;

class KitchenInfoCloseClickListener implements View.OnClickListener {
    final KitchenInfoActivity activity;

    KitchenInfoCloseClickListener(KitchenInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
