package com.drarizo.UI;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Geocoder answers for the map screens. BaiduWeizhiActivity only shows a given place and starts no
 * search, so its answers change nothing. On SelectAddressActivity a picked city is marked at the
 * point found and reverse geocoded; a reverse geocode fills the address and sets locating, which
 * confirm requires.
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final SelectAddressActivity activity;

    GeoCodeResultListener(BaiduWeizhiActivity activity) {
        this.activity = null;
    }

    GeoCodeResultListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (activity == null) {
            return;
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            activity.showMessageDialog("地址位置解析失败，请重新标注位置");
            return;
        }
        activity.mapLongitude = result.getLocation().longitude;
        activity.mapLatitude = result.getLocation().latitude;
        activity.baiduMap.clear();
        activity.addMarker(result.getLocation());
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (activity == null) {
            return;
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            activity.locating = false;
            activity.showMessageDialog("地址位置解析失败，请重新标注位置");
            return;
        }
        activity.province = result.getAddressDetail().province;
        activity.city = result.getAddressDetail().city;
        activity.district = result.getAddressDetail().district;
        activity.addressText.setText(result.getAddress());
        activity.locating = true;
    }
}
