package com.drarizo.UI;

import android.view.View;

/**
 * The favourite button of the kitchen info screen. The backend offers no favourite call, so a tap
 * changes nothing.
 */
class FavoriteClickListener implements View.OnClickListener {
    final KitchenInfoActivity activity;

    FavoriteClickListener(KitchenInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
