/*
 * Click handler that closes KitchenListActivity by finishing it, returning to whatever screen lies
 * below in the back stack.
 */
package com.drarizo.UI;

import android.view.View;

class KitchenListCloseListener implements View.OnClickListener {
    final KitchenListActivity activity;

    KitchenListCloseListener(KitchenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
