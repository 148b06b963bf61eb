/*
 * Lets the user pick an address on a Baidu map. initViews sets up the map, a GeoCoder with its
 * result listener and a LocationClient that reports about once a second, then calls
 * requestLocation. requestLocation starts the client once location and phone-state permissions are
 * held, or asks for them; the user's answer is routed back through onRequestPermissionsResult.
 * Each fix reaches LocationReceiver, which closes the loading dialog, shows the city, stores the
 * coordinates and centres the map on the first fix only. Map clicks, confirm, city and back go to
 * separate listener classes that receive this activity and can reach its package-visible fields
 * such as lastLocation, baiduMap, geoCoder and addressText.
 */
package com.drarizo.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class SelectAddressActivity extends BaseActivity {
    /**
     * Compared in onRequestPermissionsResult to tell this activity's location request apart from
     * any other permission result.
     */
    private static final int ACCESS_LOCATION_SERVICES_REQUEST = 105;

    private Context context;
    private ImageView backButton;
    private LinearLayout cityLayout;
    TextView addressText;

    private MapView mapView;
    /**
     *地图API定位
     */
    LocationClient locationClient = null;
    private TextView confirmText;
    /**
     * 定位对话框
     */
    private Dialog progressDialog;
    /**
     * One receiver instance, registered with the client in initLocationClient and called for every
     * fix.
     */
    private BDLocationListener locationListener = new LocationReceiver();
    /**
     * Most recent fix from the client, overwritten on every callback whatever its result code.
     */
    BDLocation lastLocation;
    /**
     * Cleared by the first fix, so only that fix moves the camera; later fixes update the stored
     * fields only.
     */
    private boolean firstLocate = true;
    /**
     * Never assigned in this class, so the location layer is configured with a null custom icon.
     */
    private BitmapDescriptor markerIcon = null;
    BaiduMap baiduMap;
    double mapLongitude;
    double mapLatitude;
    String province, city, district;
    GeoCoder geoCoder;
    /**
     * 当前位置
     */
    private double latitude, longitude;
    private MyLocationConfiguration.LocationMode locationMode;
    boolean locating=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        initViews();
    }

    /**
     * Stops locating and releases the geocoder and map view, which initViews creates, so this
     * relies on onCreate having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        geoCoder.destroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's request code is handled here; other results go no further than the
        // superclass call.
        if (requestCode == ACCESS_LOCATION_SERVICES_REQUEST){
            boolean granted=true;

            // Any entry not granted counts as refusal. An empty results array leaves granted true,
            // so requestLocation runs and checks the permissions again itself.
            for(int result:grantResults){
                if(result!= PackageManager.PERMISSION_GRANTED){
                    granted=false;
                    break;
                }
            }

            if(granted) {
                requestLocation();
            }else{
                showMessageDialog("您没有定位权限");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void initViews(){
        context = this;
        backButton = findViewById(R.id.back_button);
        cityLayout = findViewById(R.id.layout_confirm);
        addressText = findViewById(R.id.textView262);
        confirmText = findViewById(R.id.textView270);

        backButton.setOnClickListener(new SelectAddressCloseClickListener(this));
        confirmText.setOnClickListener(new SelectAddressConfirmClickListener(this));

        mapView = findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mapView.removeViewAt(1);
        //创建Geo搜索实例
        geoCoder = GeoCoder.newInstance();
        //设置GeoCoder检索监听者，参数为OnGetGeoCoderResultListener接口。
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));

        // The my-location layer must be enabled for the data set in showLocation to be drawn.
        baiduMap.setMyLocationEnabled(true);
        locationMode=MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode does not move the camera with each fix, which leaves centring to
        // showLocation. The true argument enables direction display, and markerIcon is null here.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, markerIcon));
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        cityLayout.setOnClickListener(new SelectAddressCityClickListener(this));

        // The client has to exist before requestLocation, which starts it or waits for permission
        // first.
        initLocationClient();
        requestLocation();
    }

    /**
     * Creates the client and registers the receiver before the options are applied. Starting is
     * left to requestLocation, so the client only runs once permission is held. With a 1000 ms
     * scan span, the receiver fires repeatedly, which is why firstLocate guards the camera move.
     */
    private void initLocationClient(){
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setScanSpan(1000);//设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * Below API 23 (M), permissions are granted at install, so the client starts at once. From M
     * onward, coarse location, fine location and phone state must all be granted at runtime. If
     * any is missing, all three are requested and the flow resumes in onRequestPermissionsResult.
     */
    private void requestLocation()
    {
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
            // A dialog still showing is dismissed before the field is replaced, so a repeated
            // request leaves no unreachable dialog on screen.
            if(progressDialog!=null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            progressDialog= DialogFactory.createLoadingDialog(context);
            progressDialog.show();

            locationClient.start();
        }else{
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                if(progressDialog!=null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                progressDialog= DialogFactory.createLoadingDialog(context);
                progressDialog.show();

                locationClient.start();
            }else{
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE},ACCESS_LOCATION_SERVICES_REQUEST);
            }
        }
    }

    /**
     * purpose:百度地图定位接收器
     */
    private class LocationReceiver implements BDLocationListener {
        /**
         * Runs for every fix, including failed ones. The loading dialog is closed and nulled on
         * the first callback, so later callbacks skip that step. The city text changes only for
         * codes 61, 161 and 66; the failure codes fall through with the text untouched.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(progressDialog!=null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
            //61:定位成功,66: 离线定位结果 161: 网络定位结果 167:服务端定位失败  63:网络连接失败
            if(bdLocation.getLocType()==61){
                addressText.setText(bdLocation.getCity());
            }else if(bdLocation.getLocType()==161){
                addressText.setText(bdLocation.getCity());
            }else if(bdLocation.getLocType()==66){
                addressText.setText(bdLocation.getCity());
            }else if(bdLocation.getLocType()==167||bdLocation.getLocType()==63){
            }else{
            }
            // Coordinates are stored even for failure codes 167 and 63, so a failed fix replaces
            // the last good one in lastLocation, latitude and longitude.
            lastLocation=bdLocation;
            latitude=bdLocation.getLatitude();
            longitude=bdLocation.getLongitude();

            if(firstLocate) {
                firstLocate=false;
                showLocation(baiduMap,bdLocation,true);
            }
        }
    }

    /**
     * 标注定位当前位置
     */
    public void showLocation(BaiduMap baiduMap, BDLocation bdLocation, Boolean locate) {
        // Feeds the fix's radius, heading and coordinates to the my-location layer. When locate is
        // true, it also animates the camera to that point at zoom 18. locate is a boxed Boolean,
        // so passing null would throw when it is unboxed.
        baiduMap.setMyLocationData(new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build());

        if (locate) {
            LatLng ll = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        }
    }

    /**
     * Inflates layout_marker on each call and turns it into a bitmap through
     * AppUtils.getViewBitmap. A null position still inflates the view but adds no overlay. Earlier
     * markers are not removed, so repeated calls add more markers.
     */
    void addMarker(LatLng position) {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_marker, null);
        BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromBitmap(AppUtils.getViewBitmap(view));
        /**
         * 以动画方式在地图上添加mark
         */
        if (null != position) {
            MarkerOptions ooA = new MarkerOptions().icon(markerBitmap).position(position);
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            baiduMap.addOverlay(ooA);
            ooA.zIndex(1);
        }
    }
}
