/*
 * Moves the Baidu map back to MainActivity's stored location when the view it is attached to is
 * clicked.
 */
package com.drarizo;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

class MyLocationClickListener implements View.OnClickListener {

    final MainActivity activity;

    MyLocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Until a location has been stored the click does nothing; otherwise the map centre
        // animates there over 1000 ms.
        if (activity.location != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(activity.location.getLatitude(), activity.location.getLongitude()));
            activity.baiduMap.animateMapStatus(mapStatusUpdate, 1000);
        }
    }
}
