/*
 * Click listener that ends the kitchen list screen by finishing its activity on any tap.
 */
package com.drarizo.UI;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final KitchenListActivity activity;

    CloseClickListener(KitchenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
