package com.drarizo.UI;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Geocoder answers for the map screens. BaiduWeizhiActivity only shows a given place and starts no
 * search, so its answers change nothing.
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final BaiduWeizhiActivity activity;

    GeoCodeResultListener(BaiduWeizhiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }
}
