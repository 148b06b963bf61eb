/*
 * Main screen for cleaners. On creation it registers push tags, builds the views, applies the user
 * profile, and starts OrderListTask to fetch clean orders in state "1". Results from every task
 * reach the UI as Messages posted to handler, which is also handed to the order adapter. That
 * adapter is bound to the application's clean-order pool. One loading dialog, made in onCreate, is
 * shown by each task's onPreExecute and dismissed when it ends or is cancelled. A broadcast
 * receiver, registered in initViews and unregistered in onDestroy, reloads the avatar when the
 * head image changes.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.gui.R;

import com.drarizo.Adapter.AdapterSupervison;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Main screen for the cleaning role: the order list, the avatar, and the grab area, which stays
 * locked unless realNameAuth is 1.
 */
public class SupervisorMainActivity extends BaseActivity implements SupervisorOrderListFragment.OnFragmentInteractionListener {

    Context context;

    SwipeRefreshLayout refreshLayout;

    // views
    private CircleImageView avatarView;
    private LinearLayout menuLayout;

    TextView emptyView;

    private LinearLayout grabLayout;

    private LinearLayout lockLayout;

    RecyclerView orderRecyclerView;

    private Dialog loadingDialog;

    // adapters
    AdapterSupervison supervisorAdapter;

    /**
     * Package-visible. GrabOrderTask sends whatever value this holds, so it must be set before
     * that task starts.
     */
    String currentOrderSn;

    // tasks
    OrderListTask listTask;

    /**
     * Shared by the adapter and all three tasks; each task posts the Message its service call
     * returns here.
     */
    private Handler handler = new SupervisorMainHandler(this);

    private HeadImageBroadcastReceiver avatarReceiver;
    private TextView titleView;

    /**
     * Time of the last unconsumed back press, used by onKeyDown for the two-second double-press
     * exit.
     */
    private long lastBackPressTime = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result for request 103 unlocks the grab area without reloading the profile.
        if (requestCode == 103 && RESULT_OK == resultCode) {
            enableGrabbing();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361868);
        // Created before initViews and before OrderListTask starts, because that task's
        // onPreExecute shows it straight away.
        loadingDialog = DialogFactory.createLoadingDialog(this);

        Tag mTag = new Tag();
        Tag mTag1 = new Tag();
        mTag.setName("all");
        mTag1.setName("baojie");

        // Registers the "baojie" and "all" tags with the push service, using "all" as the request
        // serial number.
        PushManager.getInstance().setTag(this, new Tag[]{mTag1, mTag},"all");

        initViews();

        listTask = new OrderListTask();
        // The single null parameter is ignored by doInBackground.
        listTask.execute(new Object[]{null});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in initViews. The receiver is registered once per
        // activity instance.
        unregisterReceiver(avatarReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // Presses 1500 ms apart exit the app. Presses 2500 ms apart only show the toast again
            // and restart the two-second window.
            if (now - lastBackPressTime < 2000) {
                finish();
                // killProcess after finish ends the whole process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
            // Back is always consumed here. Other keys fall through to the default handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void enableGrabbing() {
        // Makes the grab area clickable again and hides the lock overlay.
        grabLayout.setClickable(true);

        lockLayout.setVisibility(View.GONE);
    }

    /**
     * init views
     */
    private void initViews() {
        context = this;

        avatarView = findViewById(2131230981);
        emptyView = findViewById(2131231308);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("抢单");

        grabLayout = findViewById(2131231029);
        lockLayout = findViewById(2131231059);

        menuLayout = findViewById(2131231058);

        refreshLayout = findViewById(2131231168);
        orderRecyclerView = findViewById(2131231118);

        avatarView.setOnClickListener(new SupervisorUserCenterListener(this));

        menuLayout.setOnClickListener(new SupervisorIdentityAuthListener(this));

        // 头像地址动态广播
        avatarReceiver = new HeadImageBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver.
        intentFilter.addAction("com.rq.kitchen.headimage.changee");

        registerReceiver(avatarReceiver, intentFilter);

        orderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over the application's pool list itself, and gets handler to post
        // its own messages.
        supervisorAdapter = new AdapterSupervison(this, application.getCleanOrderPool(), handler);
        orderRecyclerView.setAdapter(supervisorAdapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, 2131034159));
        refreshLayout.setOnRefreshListener(new SupervisorRefreshListener(this));

        loadUserInfo();
    }

    private void loadUserInfo() {
        // With no profile there is nothing to show. The stored session is cleared, the saved login
        // token is removed from the "kitchen" preferences, and the process exits.
        if (application.getUserProfile() != null) {

            RequestBuilder<Drawable> avatarReqest = Glide.with(context)
                    .load(application.getUserProfile().headImg);
            RequestOptions opts = new RequestOptions()
                    .placeholder(2131427382);
            avatarReqest.apply(opts);
            avatarReqest.into(avatarView);

            // Only realNameAuth 1 enables grabbing; every other value locks it.
            if(application.getUserProfile().realNameAuth != 1){
                disableGrabbing();
            }else{
                enableGrabbing();
            }

        } else {

            application.clearUserInfo();
            new PreferenceHelper(this, "kitchen").remove("login_success_token");

            // 退出程序
            System.exit(0);
        }
    }
    private void disableGrabbing() {
        grabLayout.setClickable(false);
        lockLayout.setVisibility(View.VISIBLE);
        // While locked, the grab area itself is unclickable and the lock overlay is visible and
        // clickable.
        lockLayout.setClickable(true);
    }
    public class GrabOrderTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // Grabs the order named by currentOrderSn and forwards the service's reply to
                // handler.
                Message msg = application.getKitchenService().placeCleanOrder(currentOrderSn);
                Log.e("???", msg.toString());
                handler.sendMessage(msg);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            hideLoading();
        }
    }

    public class HeadImageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The avatar comes from application.getHeadImage() (the uploaded head image file); the
            // intent's extras are not read.
            if (intent != null) {
                RequestBuilder<Drawable> avatarReqest = Glide.with(context)
                        .load(application.getHeadImage());
                RequestOptions opts = new RequestOptions()
                        .placeholder(2131427382);
                avatarReqest.apply(opts);
                avatarReqest.into(avatarView);
            }
        }
    }

    public class StoreLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String[] params) {

            Message msg = application.getKitchenService().fetchStoreById(params[0]);
            handler.sendMessage(msg);

            return null;
        }

        @Override
        protected void onPostExecute(String ret) {
            super.onPostExecute(ret);

            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            hideLoading();
        }
    }

    /**
     * 显示加载中的进度条动画
     */
    public void showLoading(){
        // All three task types share this one dialog, so it is created once and only shown or
        // dismissed here.
        loadingDialog.show();
    }

    /**
     * 隐藏加载中的进度动画
     */
    public void hideLoading(){
        loadingDialog.dismiss();
    }

    public class OrderListTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // Fetches clean orders in state "1"; the reply goes to handler.
                Message msg = application.getKitchenService().fetchCleanOrdersByState("1");
                Log.e("???", msg.toString());
                handler.sendMessage(msg);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoading();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            hideLoading();
        }
    }
}
