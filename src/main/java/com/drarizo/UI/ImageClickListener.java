/*
 * Opens PictureViewActivity when an image is tapped. It passes the tapped position as "index" and
 * the current store's full image list as "imageList". The list is cast to ArrayList, so
 * getAllImages must return one or the cast throws.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    final KitchenInfoActivity activity;
    final int index;

    ImageClickListener(KitchenInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, PictureViewActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("imageList", (ArrayList<String>) activity.application.getCurrentStore().getAllImages());
        activity.startActivity(intent);
    }
}
