/*
 * One listener is made per shop image. It stores the position it was created with and passes that
 * index to PictureViewActivity, together with the current store's full image list read at click
 * time, not at creation.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ShopImageClickListener implements View.OnClickListener {

    final ShopInfoActivity activity;
    final int index;

    ShopImageClickListener(ShopInfoActivity shopInfoActivity, int imageIndex) {
        this.activity = shopInfoActivity;
        this.index = imageIndex;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, PictureViewActivity.class);
        intent.putExtra("index", this.index);
        intent.putStringArrayListExtra("imageList", (ArrayList) this.activity.application.getCurrentStore().getAllImages());
        this.activity.startActivity(intent);
    }
}
