/*
 * Opens BaiduWeizhiActivity and passes SubXqActivity's latitude and longitude as extras under
 * those two keys, so the map screen receives the coordinates.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class OpenMapClickListener implements View.OnClickListener {
    final SubXqActivity activity;

    OpenMapClickListener(SubXqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BaiduWeizhiActivity.class);
        intent.putExtra("latitude", activity.latitude);
        intent.putExtra("longitude", activity.longitude);
        activity.startActivity(intent);
    }
}
