/*
 * Shows a map centred on the coordinate passed as the string extras latitude and longitude, and
 * moveMapTo draws the my-location marker there at zoom 18. onCreate hides the scale and zoom
 * controls and creates a geocoder and a map click listener. initLocation configures a location
 * client with battery-saving mode, bd09ll coordinates, a one-second interval, and address and POI
 * data. onDestroy releases the geocoder and the map view.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;

import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class BaiduWeizhiActivity extends BaseActivity {
    private MapView mapView;
    BaiduMap baiduMap;
    private GeoCoder geoCoder;
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * marker stays null and is passed as the location icon to MyLocationConfiguration.
     */
    private BitmapDescriptor marker = null;

    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new BaiduLocationListener();

    private void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        // 设置定位模式为低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        // 设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");

        // 设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);

        // 设置需要地址信息
        option.setIsNeedAddress(true);

        // 设置使用gps
        option.setOpenGps(true);

        // 设置GPS有效时输出GPS结果
        option.setLocationNotify(true);

        // 设置需要位置语义化信息
        option.setIsNeedLocationDescribe(true);

        // 设置需要POI数据
        option.setIsNeedLocationPoiList(true);

        // 设置在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        // 设置过滤GPS仿真结果
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361820);

        // Both extras are strings. Double.valueOf throws a NullPointerException if one is missing
        // and a NumberFormatException if it is not a number, so "39.9" becomes 39.9 but "" throws.
        Intent intent = getIntent();
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");

        findViewById(R.id.image_back).setOnClickListener(new BaiduWeizhiFinishListener(this));

        mapView = findViewById(R.id.map_current_location);
        baiduMap = mapView.getMap();

        mapView.showScaleControl(false); // 隐藏比例尺
        mapView.showZoomControls(false); // 隐藏缩放控件
        mapView.removeViewAt(1); // 移除地图自带的一个子视图

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));

        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //定位图层初始化
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 设置定位图层的模式、方向信息和定位图标
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, marker));
        // 对百度地图进行点击事件监听:
        baiduMap.setOnMapClickListener(new BaiduMapClickListener(this));

        initLocation();

        // moveMapTo runs after the location layer was enabled above, which the marker data it sets
        // needs in order to be drawn.
        moveMapTo(Double.valueOf(latitude), Double.valueOf(longitude));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The geocoder is released before the map view; this class releases neither anywhere else.
        geoCoder.destroy(); // 销毁地理编码
        mapView.onDestroy();
    }

    /**
     * 外部接口，可传入经纬度信息，将百度地图移动到指定的地点
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void moveMapTo(double latitude, double longitude) {
        // moveMapTo first places the location marker at the point, then animates the camera to the
        // same point at zoom 18, so the marker ends up at the screen centre.
        MyLocationData data = new MyLocationData.Builder()
                .latitude(latitude)
                .longitude(longitude)
                .build();
        baiduMap.setMyLocationData(data);

        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位类型、定位错误返回码
            if (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation
                    && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException) {
                location.getLocType();
            }
        }
    }
}
