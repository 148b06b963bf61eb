/*
 * Finishes ShopInfoActivity when the bound view is clicked, returning to the previous screen.
 */
package com.drarizo.UI;

import android.view.View;

class ShopInfoFinishListener implements View.OnClickListener {

    final ShopInfoActivity activity;

    ShopInfoFinishListener(ShopInfoActivity shopInfoActivity) {
        this.activity = shopInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
