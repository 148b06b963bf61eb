/*
 * Shows the user center: the nickname, phone and head image from the application's profile, plus a
 * row for each action, each wired to its own click listener. Views and listeners are set up once
 * in initViews, which also registers a receiver that reloads the head image when its change
 * broadcast arrives; onDestroy unregisters that same receiver. Two AsyncTasks call the kitchen
 * service off the main thread and pass the returned Message to UserCenterHandler. Both share one
 * progressDialog field, which is shown before the call and cleared after it.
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

public class UserCenterActivity extends BaseActivity {

    // Reloads the head image when another screen reports that it changed.
    public class HeadImageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This only checks that an intent arrived. The image itself comes from
            // application.getHeadImage(), not from anything in the intent.
            if (intent != null) {
                RequestBuilder<Drawable> request = Glide.with(context).load(UserCenterActivity.this.application.getHeadImage());
                // The placeholder is shown in the view while Glide loads the image.
                request.apply(new RequestOptions().placeholder(2131427382));
                request.into(UserCenterActivity.this.headImageView);
            }
        }
    }

    /**
     * Fetches the wallet off the main thread and hands the resulting message to the handler, which
     * does the UI work. A loading dialog covers the whole run.
     */
    public class WalletLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            // With no kitchen service nothing is sent and the handler gets no message, but
            // onPostExecute still closes the dialog.
            if (UserCenterActivity.this.application.getKitchenService() != null) {
                // sendMessage may be called from this background thread; UserCenterHandler then
                // handles the Message on the looper it was created with.
                UserCenterActivity.this.handler.sendMessage(UserCenterActivity.this.application.getKitchenService().fetchWalletInfo());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it exists and is showing. The field is nulled either
            // way, so the next run starts fresh.
            if (UserCenterActivity.this.progressDialog != null) {
                if (UserCenterActivity.this.progressDialog.isShowing()) {
                    UserCenterActivity.this.progressDialog.dismiss();
                }
                UserCenterActivity.this.progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made for each run and stored in the shared field, which
            // onPostExecute and onCancelled later clear.
            UserCenterActivity.this.progressDialog = DialogFactory.createLoadingDialog(UserCenterActivity.this.context);
            UserCenterActivity.this.progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute when the task is cancelled, so the
            // same dialog cleanup is repeated here.
            super.onCancelled();
            if (UserCenterActivity.this.progressDialog != null) {
                if (UserCenterActivity.this.progressDialog.isShowing()) {
                    UserCenterActivity.this.progressDialog.dismiss();
                }
                UserCenterActivity.this.progressDialog = null;
            }
        }
    }

    /**
     * Same shape as WalletLoadTask, but it asks the service to make the user a cleaner.
     */
    public class BecomeCleanerTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            if (UserCenterActivity.this.application.getKitchenService() != null) {
                // The service's Message for the role change goes to the same handler that receives
                // the wallet result.
                UserCenterActivity.this.handler.sendMessage(UserCenterActivity.this.application.getKitchenService().changeToCleaner());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (UserCenterActivity.this.progressDialog != null) {
                if (UserCenterActivity.this.progressDialog.isShowing()) {
                    UserCenterActivity.this.progressDialog.dismiss();
                }
                UserCenterActivity.this.progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UserCenterActivity.this.progressDialog = DialogFactory.createLoadingDialog(UserCenterActivity.this.context);
            UserCenterActivity.this.progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (UserCenterActivity.this.progressDialog != null) {
                if (UserCenterActivity.this.progressDialog.isShowing()) {
                    UserCenterActivity.this.progressDialog.dismiss();
                }
                UserCenterActivity.this.progressDialog = null;
            }
        }
    }

    /**
     * Set to this in initViews and used for Glide, dialogs and Intents. It is null until initViews
     * runs.
     */
    Context context;
    private ImageView backView;
    private ImageView messageButton;
    private ImageView badgeView;
    private LinearLayout nicknameRow;
    private ImageView headImageView;
    private TextView nicknameText;
    private TextView phoneText;
    private LinearLayout profileRow;
    private LinearLayout orderRow;
    private LinearLayout walletRow;
    private LinearLayout openShopRow;
    private LinearLayout helpRow;
    private LinearLayout feedbackRow;
    private LinearLayout aboutRow;
    private LinearLayout logoutRow;
    private LinearLayout becomeCleanerRow;
    /**
     * Opened on the "kitchen" preferences name in initViews.
     */
    PreferenceHelper preferences;
    /**
     * Shared by both tasks. It holds the loading dialog only while one of them is running and is
     * null otherwise.
     */
    private Dialog progressDialog;
    /**
     * Kept so that onDestroy can unregister the exact instance registered in initViews.
     */
    private HeadImageBroadcastReceiver headImageReceiver;
    /**
     * Built with the field initializers on the main thread, so messages the tasks send from
     * background threads are handled there.
     */
    private Handler handler = new UserCenterHandler(this);
    BecomeCleanerTask becomeCleanerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there reads
        // from it.
        setContentView(2131361873);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews, so the receiver stops getting broadcasts once
        // the activity is destroyed.
        unregisterReceiver(this.headImageReceiver);
    }

    private void initViews() {
        // context is assigned first because the preferences helper below and later code read it.
        this.context = this;
        this.preferences = new PreferenceHelper(this.context, "kitchen");
        this.backView = findViewById(2131230959);
        this.messageButton = findViewById(2131230973);
        this.badgeView = findViewById(2131230979);
        this.nicknameRow = findViewById(2131231040);
        this.headImageView = findViewById(2131230981);
        this.nicknameText = findViewById(R.id.tv_nickname);
        this.phoneText = findViewById(R.id.tv_phone);
        this.profileRow = findViewById(2131231056);
        this.orderRow = findViewById(2131231031);
        this.walletRow = findViewById(2131231057);
        this.openShopRow = findViewById(2131231036);
        this.feedbackRow = findViewById(2131231017);
        this.helpRow = findViewById(2131231020);
        this.aboutRow = findViewById(2131230995);
        this.logoutRow = findViewById(2131231016);
        this.becomeCleanerRow = findViewById(2131231000);
        this.backView.setOnClickListener(new UserCenterBackListener(this));
        this.messageButton.setOnClickListener(new UserCenterMessageClickListener(this));
        this.nicknameRow.setOnClickListener(new UserCenterUserInfoListener(this));
        this.profileRow.setOnClickListener(new UserCenterProfileListener(this));
        this.orderRow.setOnClickListener(new UserCenterOrderClickListener(this));
        this.becomeCleanerRow.setOnClickListener(new BecomeProtectorClickListener(this));
        this.walletRow.setOnClickListener(new UserCenterWalletClickListener(this));
        this.openShopRow.setOnClickListener(new UserCenterOpenShopClickListener(this));
        this.helpRow.setOnClickListener(new HelpCenterClickListener(this));
        this.feedbackRow.setOnClickListener(new FeedbackEntryClickListener(this));
        this.aboutRow.setOnClickListener(new AboutClickListener(this));
        this.logoutRow.setOnClickListener(new UserLogoutClickListener(this));
        this.headImageReceiver = new HeadImageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver.
        filter.addAction("com.rq.kitchen.headimage.changee");
        // Registered here and unregistered in onDestroy, so head-image updates arrive for the
        // whole life of the activity, even while it is stopped.
        registerReceiver(this.headImageReceiver, filter);
        // Runs last, after every view it writes into has been found.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // With no profile the views keep what the layout set. This runs only from initViews, so
        // later nickname or phone changes do not show until the activity is recreated; only the
        // head image has a broadcast that reloads it.
        if (this.application.getUserProfile() != null) {
            this.nicknameText.setText(this.application.getUserProfile().nickName);
            this.phoneText.setText(this.application.getUserProfile().tel);
            RequestBuilder<Drawable> request = Glide.with(this.context).load(this.application.getUserProfile().headImg);
            request.apply(new RequestOptions().placeholder(2131427382));
            request.into(this.headImageView);
        }
    }
}
