/*
 * Drives the customer home screen. Once both location permissions are granted, it starts one
 * location fix under a loading dialog, and LocationCallback stops the client as soon as a result
 * arrives. A good fix is stored on the activity and the application, centres the map and starts
 * LoadStoresTask; a failed fix opens a RetryDialog whose listener starts the client again. Stores
 * and regions are fetched on background threads and handed to MainHandler as Messages.
 * loadingDialog is a single shared field written by the permission check, LoadRegionsTask and the
 * relocate listeners.
 */
package com.drarizo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarizo.dialog.DialogFactory;
import com.drarizo.dialog.RetryDialog;
import com.drarizo.model.StoreInfo;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.model.LocatedCity;

/**
 * Customer home: the map centred on the device's location with the stores as markers, the city
 * picker, and the entries to the kitchen list, the user centre and identity verification.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set to this in initViews; listeners and dialogs in this package read it, so it is null until
     * onCreate has run.
     */
    Context context;
    /**
     * Holds the last usable fix, written only by LocationCallback; it stays null until then, and
     * both showCityPicker and CityPickListener check for that.
     */
    BDLocation location;
    BaiduMap baiduMap;
    /**
     * Created in initViews, started by checkPermissions and the relocate listeners, and stopped
     * after each received result and in onDestroy.
     */
    LocationClient locationClient;
    /**
     * Shared loading dialog; whichever path shows a new one overwrites this field.
     */
    Dialog loadingDialog;
    /**
     * Holds the region-loading task most recently started from the city text.
     */
    LoadRegionsTask loadRegionsTask;
    TextView cityText;
    private MapView mapView;
    private View identityEntry;
    /**
     * Background tasks post their service results here instead of touching views themselves.
     */
    private Handler handler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client first ends location callbacks that would otherwise reach the map
        // after it is destroyed.
        locationClient.stop();
        mapView.onDestroy();
    }

    private void initViews() {
        // Must be assigned before anything else, because the listeners and the LocationClient
        // below read it.
        context = this;
        mapView = findViewById(R.id.map_view);
        cityText = findViewById(R.id.tv_city);
        identityEntry = findViewById(R.id.layout_identity);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(new MapClickListener(this));

        findViewById(R.id.btn_my_location).setOnClickListener(new MyLocationClickListener(this));
        findViewById(R.id.layout_kitchen_list).setOnClickListener(new KitchenListClickListener(this));
        findViewById(R.id.img_user_center).setOnClickListener(new UserCenterClickListener(this));
        cityText.setOnClickListener(new LoadRegionsClickListener(this));
        identityEntry.setOnClickListener(new IdentityAuthClickListener(this));
        // The identity entry shows only until the user is verified.
        if (application.getUserProfile() != null && application.getUserProfile().realNameAuth == 1) {
            identityEntry.setVisibility(View.GONE);
        }
        // Shows the city already stored on the application, if there is one; otherwise the
        // layout's own text stays.
        if (application.getSelectedCity() != null) {
            cityText.setText(application.getSelectedCity().getName());
        }

        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new LocationCallback(this));
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        // The address is required because getCity, getProvince and getCityCode supply the located
        // city for the picker.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);

        // Location is only ever started from checkPermissions, so nothing is located until both
        // permissions are granted.
        checkPermissions();
    }

    final void checkPermissions() {
        // Both coarse and fine location must be granted; if either is missing, both are requested
        // under code 105.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // If a loading dialog is still showing, it is dismissed before the field is
            // overwritten, so it is not left on screen with no reference.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
            locationClient.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 105);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop stops at the first denied entry and shows the retry dialog. When every entry is
        // granted, checkPermissions runs again and now takes its granted branch, which starts
        // location. An empty grantResults array passes the loop and simply re-checks.
        if (requestCode == 105) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // Confirming asks again; the dialog's other button exits the app.
                    new RetryDialog(context, "定位权限被拒绝，无法显示附近的厨房", 0, new PermissionRetryListener(this)).show();
                    return;
                }
            }
            checkPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103: identity verification submitted, so its entry is no longer needed.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            identityEntry.setVisibility(View.GONE);
        }
    }

    /**
     * One marker per store of the last fetchStores result.
     */
    final void drawKitchenMarkers() {
        // Clearing all overlays first means a redraw replaces the old markers, and a null store
        // list leaves the map empty.
        baiduMap.clear();
        if (application.getStores() == null) {
            return;
        }
        // The marker view is inflated and rendered to a bitmap once, and that single descriptor is
        // shared by every marker.
        View markerLayout = LayoutInflater.from(context).inflate(2131361923, null);
        Bitmap markerIcon = AppUtils.getViewBitmap(markerLayout);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(markerIcon);
        for (StoreInfo store : application.getStores()) {
            MarkerOptions markerOptions = new MarkerOptions().icon(bitmap).position(new LatLng(store.latitude, store.longitude));
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            baiduMap.addOverlay(markerOptions);
        }
    }

    /**
     * Offers the regions of the last fetchRegions result, with the located city on top.
     */
    final void showCityPicker() {
        LocatedCity locatedCity = null;
        // Without a fix the picker receives a null located city.
        if (location != null) {
            locatedCity = new LocatedCity(location.getCity(), location.getProvince(), location.getCityCode());
        }
        CityPicker cityPicker = CityPicker.getInstance();
        cityPicker.setFragmentManager(getSupportFragmentManager());
        cityPicker.enableAnimation(true);
        cityPicker.setAnimationStyle(2131624102);
        cityPicker.setTargetFragment(null);
        cityPicker.setLocatedCity(locatedCity);
        cityPicker.setHotCities(application.getCityList());
        // A new CityPickListener is attached each time; it reads activity.location when locating,
        // not the value captured above.
        cityPicker.setOnPickListener(new CityPickListener(this));
        cityPicker.show();
    }

    /**
     * Loads the regions for the city picker (MainHandler 213 shows it).
     */
    public class LoadRegionsTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog is already showing before the
            // background fetch starts.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // If there is no kitchen service, nothing is sent, but onPostExecute still dismisses
            // the dialog.
            if (application.getKitchenService() != null) {
                Message msg = application.getKitchenService().fetchRegions();
                // The service call runs on the worker thread, and only the resulting Message
                // crosses over to the handler.
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Loads the stores for the markers (MainHandler 121 draws them).
     */
    public class LoadStoresTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Unlike LoadRegionsTask, this task shows no loading dialog; its result reaches the
            // handler the same way.
            if (application.getKitchenService() != null) {
                Message msg = application.getKitchenService().fetchStores("");
                handler.sendMessage(msg);
            }
            return null;
        }
    }

    /**
     * Receives the device position: centres the map on it and loads the stores; a failed fix
     * offers to locate again.
     */
    static class LocationCallback implements BDLocationListener {
        final MainActivity activity;

        LocationCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // The client is stopped on the first result, so each start() yields exactly one
            // callback; the retry listeners start it again.
            activity.locationClient.stop();
            int type = location.getLocType();
            // Only GPS, network and offline results count as a fix; every other type falls through
            // to one of three retry dialogs.
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                    || type == BDLocation.TypeOffLineLocation) {
                activity.location = location;
                activity.application.setLocation(location);
                activity.application.setLatitude(location.getLatitude());
                activity.application.setLongitude(location.getLongitude());
                // The accuracy radius sets the size of the my-location circle drawn on the map.
                MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                activity.baiduMap.setMyLocationData(data);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(14.0f);
                activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Stores are loaded only after a successful fix has been stored on the
                // application.
                activity.new LoadStoresTask().execute(new Object[]{null});
            } else if (type == BDLocation.TypeServerError) {
                // Each failure type has its own message and listener class, and each listener
                // holds this callback to reach the activity.
                new RetryDialog(activity.context, "服务端网络定位失败，请重试", 0, new ServerErrorRelocateListener(this)).show();
            } else if (type == BDLocation.TypeNetWorkException) {
                new RetryDialog(activity.context, "网络不通导致定位失败，请检查网络后重试", 0, new NetworkErrorRelocateListener(this)).show();
            } else {
                new RetryDialog(activity.context, "无法获取有效定位依据，请检查定位权限后重试", 0, new NoFixRelocateListener(this)).show();
            }
        }
    }
}
