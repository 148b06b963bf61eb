/*
 * Displays one location on a Baidu map with a custom marker, and can pass that point to external
 * navigation apps. initView reads longitude, latitude and detailAddress from the launching Intent,
 * centres the map there through showLocation and then attaches the address click listener. The
 * MapView's own lifecycle methods are called from the matching activity callbacks. openBaiduMap
 * and openAmap each build a deep-link Intent and report whether startActivity succeeded.
 */
package com.drarizo.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.util.AppUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class ShowAddressActivity extends BaseActivity
{
    private ImageView backButton;
    private TextView addressText;
    private MapView mapView;
    Context context;
    Handler handler = new ShowAddressHandler(this);

    double longitude;
    double latitude;
    String detailAddress;
    private BaiduMap baiduMap;

    private void initView()
    {
        this.context = this;
        this.backButton = this.findViewById(2131230959);
        this.addressText = this.findViewById(2131231250);
        this.mapView = this.findViewById(2131230754);
        baiduMap = mapView.getMap();
        this.mapView.showScaleControl(false);

        // 不显示缩放按钮
        this.mapView.showZoomControls(false);

        // 删除百度地图logo
        this.mapView.removeViewAt(1);


        this.backButton.setOnClickListener(new ShowAddressBackListener(this));

        Intent intent = getIntent();
        if(intent!=null)
        {
            // Missing extras fall back to 0.0, so a launch without coordinates centres the map at
            // latitude 0, longitude 0.
            this.longitude = intent.getDoubleExtra("longitude",0.0);
            this.latitude = intent.getDoubleExtra("latitude",0.0);
            this.detailAddress = intent.getStringExtra("detailAddress");

            showLocation(this.baiduMap,new LatLng(latitude,longitude));

            this.addressText.setOnClickListener(new AddressSaveClickListener(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131361864);
        initView();
    }

    /**
     * The MapView follows the activity lifecycle through these three overrides, and each one
     * forwards the matching call after super.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Animates the camera to gps at zoom level 18. It then passes an inflated layout through
     * AppUtils.getViewBitmap and adds the resulting bitmap as a marker that grows in, at z-index
     * 1. The camera moves on map, while the marker goes onto the activity's baiduMap field; the
     * one caller in this class passes that same map.
     */
    public void showLocation(BaiduMap map, LatLng gps)
    {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(gps).zoom(18.0f);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerLayout = inflater.inflate(2131361923,null);
        Bitmap markerIcon = AppUtils.getViewBitmap(markerLayout);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(markerIcon);

        if (gps != null) {
            MarkerOptions markerOptions = new MarkerOptions().icon(bitmap).position(gps);
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            markerOptions.zIndex(1);
            baiduMap.addOverlay(markerOptions);
        }
    }

    final boolean openBaiduMap(double latitude,double longitude,String name) {
        boolean installed = false;
        try {
            String url = "intent://map/direction?origin=我的位置&destination=latlng:"
                    + String.valueOf(latitude)+","+String.valueOf(longitude)+"|name="+name
                    +"&mode=driving#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = Intent.parseUri(url, 0);
            startActivity(intent);
            installed = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed ;
    }

    /**
     * setPackage restricts the VIEW intent to that one package. If the package is absent,
     * startActivity throws, the catch prints the exception and the method returns false.
     * sourceApplication comes from a string resource, and lat and lon are the arguments' decimal
     * text.
     */
    final boolean openAmap(double latitude, double longitude) {
        boolean installed = false;
        try {
            String packageName = "com.autonavi.minimap";
            String url = "androidamap://navi?sourceApplication="+getString(2131558429)+
                    "&lat="+String.valueOf(latitude)+"&lon="+String.valueOf(longitude)+
                    "&dev=1&style=2";
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage(packageName);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            installed = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed ;
    }

}
