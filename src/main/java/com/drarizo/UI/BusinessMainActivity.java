/*
 * Merchant home screen. It shows the user's avatar, locks or unlocks an entry area based on
 * realNameAuth, gets one location fix, and then loads the store list. initViews registers a
 * broadcast receiver that reloads the avatar, sets up the location client, checks the user and
 * calls requestLocation. requestLocation either starts the client under a loading dialog or asks
 * for five runtime permissions, and their result either repeats requestLocation or exits the app.
 * The location callback stores coordinates on the application, stops the client and starts a
 * LoadShopTask, which posts fetchStores' Message to the handler. The location step and the task
 * share loadingDialog, and back presses follow a double-press-to-exit rule.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarizo.Adapter.AdapterShop;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessMainActivity extends BaseActivity {
    Context context;
    private LinearLayout clickableEntry;
    private LinearLayout lockedEntry;
    private LinearLayout bottomEntry;
    private CircleImageView avatarView;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    AdapterShop adapter;
    private HeadImageBroadcastReceiver headImageReceiver;
    LoadShopTask loadTask;
    private LocationClient locationClient = null;
    /**
     * Created with the activity. initLocation registers it on the client.
     */
    private BDLocationListener locationListener = new BusinessMainActivity.LocationReceiver();
    /**
     * Shared by requestLocation, LocationReceiver and LoadShopTask. At any time it holds only the
     * most recently created dialog.
     */
    private Dialog loadingDialog;
    /**
     * Time of the last back press in milliseconds. Starting at 0 means the first press always
     * falls outside the 2000 ms window and only shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * The shop adapter is given the same handler, and LoadShopTask sends its store reply here.
     */
    private Handler handler = new BusinessMainMessageHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 103 with RESULT_OK unlocks the entry directly, without re-reading
        // realNameAuth.
        if (requestCode == 103 && RESULT_OK == resultCode) {
            this.enableEntry();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before the task is moved to the background.
        super.onBackPressed();
        this.moveTaskToBack(true);
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_busines_main);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        this.unregisterReceiver(this.headImageReceiver);
        // A location request still pending reports to nobody.
        this.locationClient.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - this.lastBackPressTime < 2000L) {
                this.finish();
                // Killing the process ends the whole app, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                this.lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 105 is the request code used by requestLocation.
        if (requestCode == 105) {
            boolean hasAllGranted = true;
            int count = grantResults.length;

            for (int index = 0; index < count; ++index) {
                int grantResult = grantResults[index];
                // One denial is enough to exit the app. An
                // empty result array counts as all granted.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }

            if (hasAllGranted) {
                // All five permissions are now granted, so requestLocation passes its check and
                // starts the location client.
                this.requestLocation();
            } else {
                this.application.exitApp();
                this.finish();
            }
        }

    }

    /**
     * Opposite of showLockedEntry: the entry takes clicks again and the overlay is removed from
     * layout.
     */
    private void enableEntry() {
        this.clickableEntry.setClickable(true);
        this.lockedEntry.setVisibility(View.GONE);
    }

    private void initViews() {
        this.context = this;
        this.avatarView = this.findViewById(R.id.img_avatar);
        this.clickableEntry = this.findViewById(R.id.layout_clickable);
        this.lockedEntry = this.findViewById(R.id.layout_locked);
        this.bottomEntry = this.findViewById(R.id.layout_bottom);
        this.refreshLayout = this.findViewById(R.id.swiprefresh_shop);
        this.recyclerView = this.findViewById(R.id.rv_shop);
        this.avatarView.setOnClickListener(new BusinessAvatarClickListener(this));
        this.bottomEntry.setOnClickListener(new BusinessIdentityAuthClickListener(this));
        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this.context, R.color.colorAccent));
        this.refreshLayout.setOnRefreshListener(new BusinessMainRefreshListener(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter gets the application's current store list and the shared handler.
        this.adapter = new AdapterShop(this.context, this.handler, this.application.getStores(), this.application);
        this.recyclerView.setAdapter(this.adapter);
        this.headImageReceiver = new BusinessMainActivity.HeadImageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver.
        filter.addAction("com.rq.kitchen.headimage.changee");
        this.registerReceiver(this.headImageReceiver, filter);
        // Must run before requestLocation, which calls start on locationClient.
        this.initLocation();
        // refreshUserState ends the process when there is no user profile, so location is only
        // requested for a known user.
        this.refreshUserState();
        this.requestLocation();

    }

    private void initLocation() {
        // Options ask for coordinates in the bd09ll system plus address, location description and
        // POI list. The 1000 ms scan span would repeat fixes, but LocationReceiver stops the
        // client after the first result.
        this.locationClient = new LocationClient(this.context);
        this.locationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        this.locationClient.setLocOption(option);
    }

    private void refreshUserState() {
        // A null profile means there is no avatar to show and the process is ended.
        if(BusinessMainActivity.this.application.getUserProfile() != null) {
            RequestBuilder<Drawable> request = Glide.with(BusinessMainActivity.this.context).load(BusinessMainActivity.this.application.getUserProfile().headImg);
            request.apply((new RequestOptions()).placeholder(2131427382));
            request.into(this.avatarView);
            // Only realNameAuth 1 unlocks the entry. Any other value shows the locked overlay.
            if(this.application.getUserProfile().realNameAuth != 1) {
                this.showLockedEntry();
            } else {
                this.enableEntry();
            }
        }else {
            application.exitApp();
            System.exit(0);
        }
    }

    /**
     * The entry stops taking clicks, while the now-visible overlay is made clickable in its place.
     */
    private void showLockedEntry() {
        this.clickableEntry.setClickable(false);
        this.lockedEntry.setVisibility(View.VISIBLE);
        this.lockedEntry.setClickable(true);
    }

    private void requestLocation() {
        // Below Android M (API 23) permissions are granted at install time, so the client starts
        // without any runtime check.
        int version = Build.VERSION.SDK_INT;
        if(version < Build.VERSION_CODES.M) {
            // Any earlier dialog is dismissed before the field is replaced, so none stays on
            // screen without a reference.
            if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            this.loadingDialog = DialogFactory.createLoadingDialog(this.context);
            this.loadingDialog.show();
            this.locationClient.start();
        } else if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            this.loadingDialog = DialogFactory.createLoadingDialog(this.context);
            this.loadingDialog.show();
            this.locationClient.start();
        } else {
            // The answer comes back in onRequestPermissionsResult with code 105.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
        }

    }

    private class LocationReceiver implements BDLocationListener {

        public void onReceiveLocation(BDLocation location) {
            // Closes the dialog that requestLocation showed before starting the client.
            BusinessMainActivity.this.loadingDialog.dismiss();
            double latitude;
            double longitude;
            // GPS, network and offline fixes store the coordinates on the application. Any other
            // code keeps the previously stored position, and shops still load.
            if(location.getLocType() == BDLocation.TypeGpsLocation) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                BusinessMainActivity.this.application.setLongitude(longitude);
                BusinessMainActivity.this.application.setLatitude(latitude);
            } else if(location.getLocType() == BDLocation.TypeNetWorkLocation) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                BusinessMainActivity.this.application.setLongitude(longitude);
                BusinessMainActivity.this.application.setLatitude(latitude);
            } else if(location.getLocType() == BDLocation.TypeOffLineLocation) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                BusinessMainActivity.this.application.setLongitude(longitude);
                BusinessMainActivity.this.application.setLatitude(latitude);
            } else if(location.getLocType() != BDLocation.TypeServerError && location.getLocType() != BDLocation.TypeNetWorkException) {
                location.getLocType();
            }

            // Stopping after the first result means each requestLocation call leads to one
            // callback and one LoadShopTask.
            BusinessMainActivity.this.locationClient.stop();
            BusinessMainActivity.this.loadTask = BusinessMainActivity.this.new LoadShopTask();
            BusinessMainActivity.this.loadTask.execute(new Object[]{null});
        }
    }

    public class LoadShopTask extends AsyncTask {

        /**
         * Same cleanup as onPostExecute, so the dialog also closes when the task is cancelled.
         */
        protected void onCancelled() {
            super.onCancelled();
            if(BusinessMainActivity.this.loadingDialog != null) {
                if(BusinessMainActivity.this.loadingDialog.isShowing()) {
                    BusinessMainActivity.this.loadingDialog.dismiss();
                }

                BusinessMainActivity.this.loadingDialog = null;
            }

        }

        /**
         * Closes the dialog from onPreExecute and clears the field.
         */
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(BusinessMainActivity.this.loadingDialog != null) {
                if(BusinessMainActivity.this.loadingDialog.isShowing()) {
                    BusinessMainActivity.this.loadingDialog.dismiss();
                }

                BusinessMainActivity.this.loadingDialog = null;
            }

        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The location dialog was already dismissed in onReceiveLocation, so replacing the
            // field here loses nothing on screen.
            BusinessMainActivity.this.loadingDialog = DialogFactory.createLoadingDialog(BusinessMainActivity.this.context);
            BusinessMainActivity.this.loadingDialog.show();
        }

        protected Object doInBackground(Object[] params) {
            if(BusinessMainActivity.this.application.getKitchenService() != null) {
                // fetchStores gets an empty string. The result is posted to the handler, and the
                // task returns null.
                Message msg = BusinessMainActivity.this.application.getKitchenService().fetchStores("");
                BusinessMainActivity.this.handler.sendMessage(msg);
            }

            // With no kitchen service, nothing is sent and the store list stays as it was.
            return null;
        }
    }

    public class HeadImageBroadcastReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            // The avatar reloads from application.getHeadImage(). The intent's extras are not
            // read.
            if(intent != null) {
                // Glide is bound to the context passed to onReceive.
                RequestBuilder<Drawable> request = Glide.with(context).load(BusinessMainActivity.this.application.getHeadImage());
                request.apply((new RequestOptions()).placeholder(2131427382));
                request.into(BusinessMainActivity.this.avatarView);
            }

        }
    }
}
