/*
 * Map tap handler for SelectAddressActivity: it turns off locating, saves the tapped longitude and
 * latitude, clears the map, marks the tapped point and asks geoCoder to reverse-geocode it.
 */
package com.drarizo.UI;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapClickListener implements BaiduMap.OnMapClickListener {
    MapClickListener(SelectAddressActivity activity){
        this.activity = activity;
    }
    public void onMapClick(LatLng latLng) {
        this.activity.locating = false;
        this.activity.mapLongitude = latLng.longitude;
        this.activity.mapLatitude = latLng.latitude;
        // Clearing first leaves only the new marker on the map.
        this.activity.baiduMap.clear();
        this.activity.addMarker(latLng);
        this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
    private final com.drarizo.UI.SelectAddressActivity activity;
}
