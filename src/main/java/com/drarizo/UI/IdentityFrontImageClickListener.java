/*
 * Opens PictureViewActivity on the profile's frontImg when one is set. It builds a one-item list
 * holding that path and starts the viewer at index 0. Nothing happens when the user profile is
 * missing or frontImg is null or empty.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * 正面图片查看
 */
class IdentityFrontImageClickListener implements View.OnClickListener {
    final IdentityInfoActivity activity;

    IdentityFrontImageClickListener(IdentityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.application.getUserProfile()!=null) {
            if (!TextUtils.isEmpty(activity.application.getUserProfile().frontImg)) {
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(activity.application.getUserProfile().frontImg);
                Intent intent = new Intent(activity.context, PictureViewActivity.class);
                intent.putExtra("index", 0);
                intent.putStringArrayListExtra("imageList", imageList);
                activity.startActivity(intent);
            }
        }
    }
}
