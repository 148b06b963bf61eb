/*
 * Map click callback for BaiduWeizhiActivity that reacts to no taps. Plain map taps do nothing,
 * and POI taps return false without any other action.
 */
package com.drarizo.UI;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class BaiduMapClickListener implements BaiduMap.OnMapClickListener {

    final BaiduWeizhiActivity activity;

    BaiduMapClickListener(BaiduWeizhiActivity baiduWeizhiActivity) {
        this.activity = baiduWeizhiActivity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
