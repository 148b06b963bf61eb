/*
 * Shows the business user's centre screen and fills the nickname, phone and head image from the
 * application's user profile. Each row and button gets its own click listener, and a broadcast
 * receiver reloads the head image when another screen changes it. The receiver is registered in
 * initViews during onCreate and unregistered in onDestroy, so the two calls must stay paired.
 * WalletLoadTask runs the wallet fetch off the main thread and passes its Message to handler,
 * while its own callbacks open and close the shared loadingDialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class BusinessUserCenterActivity extends BaseActivity {
    /**
     * Set to this activity in initViews and used as the Context for the preferences, Glide and the
     * loading dialog.
     */
    Context context;
    private ImageView backButton;
    private TextView titleText;
    private ImageView pageImage;
    private ImageView messageButton;

    private LinearLayout headImageRow;
    private ImageView headImage;
    private TextView nicknameText;
    private TextView phoneText;
    private LinearLayout profileRow;
    private LinearLayout shopsRow;

    private LinearLayout ordersRow;
    private LinearLayout capitalRow;

    private LinearLayout helpRow;
    private LinearLayout feedbackRow;
    private LinearLayout aboutRow;

    private LinearLayout logoutRow;
    private LinearLayout openShopRow;


    /**
     * Messages that WalletLoadTask sends from its background thread are delivered here.
     */
    private Handler handler = new BusinessUserCenterHandler(this);
    /**
     * As an inner-class instance, the task reaches this activity's handler and loadingDialog
     * directly.
     */
    WalletLoadTask walletTask;
    /**
     * Shared by WalletLoadTask's callbacks: it is created in onPreExecute and set back to null
     * after dismissal, so the next task starts with a fresh dialog.
     */
    private Dialog loadingDialog;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initViews registered.
     */
    private HeadImageBroadcastReceiver headImageReceiver;
    PreferenceHelper prefsCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361826);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews; without it the registered receiver would
        // outlive the activity and keep a reference to it.
        unregisterReceiver(headImageReceiver);
    }

    private void initViews() {
        // Set before anything else here, since the PreferenceHelper below and Glide in
        // loadUserInfo both take it.
        context = this;
        prefsCache = new PreferenceHelper(context, "kitchen");

        backButton = findViewById(2131230959);
        titleText = findViewById(R.id.tv_title);
        messageButton = findViewById(2131230973);
        pageImage = findViewById(2131230979);

        headImageRow = findViewById(2131231040);
        headImage = findViewById(2131230981);
        nicknameText = findViewById(R.id.tv_nickname);
        phoneText = findViewById(R.id.tv_phone);
        profileRow = findViewById(2131230997);
        shopsRow = findViewById(2131231052);


        ordersRow = findViewById(2131231037);
        capitalRow = findViewById(2131231006);
        feedbackRow = findViewById(2131231017);
        helpRow = findViewById(2131231020);
        aboutRow = findViewById(2131230995);

        logoutRow = findViewById(2131231016);
        openShopRow = findViewById(2131231036);

        // Each listener receives this activity itself; what each row opens is decided inside its
        // listener class.
        backButton.setOnClickListener(new BusinessUserCenterCloseListener(this));
        messageButton.setOnClickListener(new BusinessMessageClickListener(this));
        headImageRow.setOnClickListener(new BusinessUserCenterClickListener(this));
        profileRow.setOnClickListener(new OpenUserInfoListener(this));
        shopsRow.setOnClickListener(new ShopListClickListener(this));
        ordersRow.setOnClickListener(new BusinessOrderClickListener(this));
        capitalRow.setOnClickListener(new BusinessCapitalClickListener(this));
        helpRow.setOnClickListener(new BusinessHelpListener(this));
        feedbackRow.setOnClickListener(new BusinessFeedbackClickListener(this));
        aboutRow.setOnClickListener(new BusinessAboutClickListener(this));
        logoutRow.setOnClickListener(new LogoutClickListener(this));
        openShopRow.setOnClickListener(new BusinessUserCenterOpenShopListener(this));

        headImageReceiver = new HeadImageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This must match exactly the action UserInfoHandler broadcasts after a head-image upload;
        // a change on either side stops the refresh.
        String action = "com.rq.kitchen.headimage.changee";
        intentFilter.addAction(action);
        registerReceiver(headImageReceiver, intentFilter);


        // Runs only after the views are found, because it writes into nicknameText, phoneText and
        // headImage.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // With no user profile the fields keep their layout defaults and no image request is made.
        if (application.getUserProfile() != null) {
            nicknameText.setText(application.getUserProfile().nickName);
            phoneText.setText(application.getUserProfile().tel);
            RequestBuilder<Drawable> builder = Glide.with(context).load(application.getUserProfile().headImg);
            // The placeholder drawable shows while the head image is loading.
            builder.apply(new RequestOptions().placeholder(2131427382));
            builder.into(headImage);
        }
    }

    /**
     * Sends the fetchWalletInfo result to handler. The loading dialog lasts from onPreExecute
     * until onPostExecute or onCancelled.
     */
    public class WalletLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // If the service is absent, no message is sent, but onPostExecute still runs and
            // closes the dialog.
            if (application.getKitchenService() != null) {
                Message msg = application.getKitchenService().fetchWalletInfo();
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog
            // teardown has to be repeated here.
            super.onCancelled();
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Clearing the field means a second teardown path finds null and does nothing.
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before doInBackground starts; onPostExecute or onCancelled
            // closes it.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }


    /**
     * 头像更新后刷新显示
     */
    public class HeadImageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The parameter named context shadows the activity's field, so the Glide call below is
            // tied to the Context passed to onReceive.
            if (intent != null) {
                // The image comes from getHeadImage, which UserInfoHandler sets before
                // broadcasting. The intent itself carries no data.
                RequestBuilder<Drawable> builder = Glide.with(context).load(application.getHeadImage());
                builder.apply(new RequestOptions().placeholder(2131427382));
                builder.into(headImage);
            }
        }
    }

}
