/*
 * Shows the current store's contract image in PictureViewActivity. The image is passed as a
 * one-item list, and the viewer opens at index 0.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ShopContractClickListener implements View.OnClickListener {

    final ShopInfoActivity activity;

    ShopContractClickListener(ShopInfoActivity shopInfoActivity) {
        this.activity = shopInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // Without a current store, the click does nothing.
        if (this.activity.application.getCurrentStore() != null) {
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(this.activity.application.getCurrentStore().contractPath);
            Intent intent = new Intent(this.activity.context, PictureViewActivity.class);
            // Index 0 selects the only entry in the list, the contract path added above.
            intent.putExtra("index", 0);
            intent.putStringArrayListExtra("imageList", imageList);
            this.activity.startActivity(intent);
        }

    }
}
