/*
 * Opens PictureViewActivity for the tapped image of a list, passing the tapped position as "index"
 * and the whole list as "imageList".
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SubXqImageClickListener implements View.OnClickListener {
    final SubXqActivity activity;
    /**
     * position is the index of the tapped image within imageList and is fixed when the listener is
     * built.
     */
    final int position;
    final List imageList;

    SubXqImageClickListener(SubXqActivity activity, int position, List imageList) {
        this.activity = activity;
        this.position = position;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PictureViewActivity.class);
        intent.putExtra("index", position);
        // The raw List is cast to ArrayList, so callers must supply an ArrayList of Strings; any
        // other List type fails this cast when tapped.
        intent.putStringArrayListExtra("imageList", (ArrayList) imageList);
        activity.startActivity(intent);
    }
}
