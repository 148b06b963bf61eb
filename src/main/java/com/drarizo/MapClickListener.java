package com.drarizo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * Both map callbacks do nothing. The POI handler always returns false.
 */
class MapClickListener implements BaiduMap.OnMapClickListener {

    final MainActivity activity;

    MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 地图单击事件回调函数
     *
     * @param point 点击的地理坐标
     */
    @Override
    public void onMapClick(LatLng point) {
    }

    /**
     * 地图内 Poi 单击事件回调函数
     *
     * @param mapPoi 点击的 poi 信息
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
