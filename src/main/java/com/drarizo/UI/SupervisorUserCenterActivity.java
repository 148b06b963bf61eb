/*
 * onCreate sets the layout and calls initViews, which binds each button and row to its own
 * listener class constructed with this activity, registers HeadImageBroadcastReceiver, and then
 * fills in the profile. The receiver registered there is unregistered in onDestroy, so those two
 * calls must stay paired.
 */
package com.drarizo.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;
import com.drarizo.util.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Supervisor profile page. It shows name, phone and avatar from the application's user profile,
 * and refreshes the avatar when a head-image broadcast arrives.
 */
public class SupervisorUserCenterActivity extends BaseActivity {

    private ImageView backButton;
    private ImageView messageButton;
    private ImageView iconView;
    private LinearLayout headRow;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView phoneView;
    private LinearLayout userInfoRow;
    private LinearLayout orderRow;
    private LinearLayout helpRow;
    private LinearLayout feedbackRow;
    private LinearLayout aboutRow;
    private LinearLayout logoutRow;

    /**
     * Just this activity; the listeners read it, for example SupervisorMessageClickListener builds
     * its intent from it.
     */
    Context context;
    PreferenceHelper kitchenStore;
    /**
     * Created and registered in initViews, unregistered in onDestroy.
     */
    private HeadImageBroadcastReceiver headImageReceiver;

    /**
     * Reloads avatarView from application.getHeadImage (the uploaded head image) each time the head-image action is
     * received.
     */
    public class HeadImageBroadcastReceiver extends BroadcastReceiver {
        public HeadImageBroadcastReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not read; any broadcast matching the filter reloads the
            // avatar.
            if (intent != null) {
                // application and avatarView belong to the outer activity; context is the one
                // passed to onReceive.
                RequestBuilder<Drawable> builder = Glide
                        .with(context)
                        .load(application.getHeadImage());
                // The default portrait shows until the image has loaded.
                RequestOptions requestOptions  = new RequestOptions().placeholder(R.mipmap.mine_head_portrait);
                builder.apply(requestOptions);
                builder.into(avatarView);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supervisor_user_center);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews; without it the registered receiver would
        // outlive this activity.
        unregisterReceiver(this.headImageReceiver);
    }

    private void initViews() {
        this.context = this;
        this.kitchenStore = new PreferenceHelper(this.context, "kitchen");
        this.backButton = findViewById(R.id.back_btn);
        this.messageButton = findViewById(R.id.message_btn);
        this.iconView = findViewById(R.id.icon);
        this.headRow = findViewById(R.id.head_row);
        this.avatarView = findViewById(R.id.avatar);
        this.nicknameView = findViewById(R.id.tv_nickname);
        this.phoneView = findViewById(R.id.tv_phone);
        // Field names and view ids differ: userInfoRow is address_row, orderRow phone_row,
        // feedbackRow collect_row, helpRow order_row and aboutRow coupon_row. The listener a row
        // gets follows the field, so check this mapping before rewiring.
        this.userInfoRow = findViewById(R.id.address_row);
        this.orderRow = findViewById(R.id.phone_row);
        this.feedbackRow = findViewById(R.id.collect_row);
        this.helpRow = findViewById(R.id.order_row);
        this.aboutRow = findViewById(R.id.coupon_row);
        this.logoutRow = findViewById(R.id.logout_row);
        // Each listener gets this activity and reaches its fields through that reference.
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.messageButton.setOnClickListener(new SupervisorMessageClickListener(this));
        this.headRow.setOnClickListener(new SupervisorProfileListener(this));
        this.userInfoRow.setOnClickListener(new SupervisorUserInfoListener(this));
        this.orderRow.setOnClickListener(new SupervisorOrderClickListener(this));
        this.helpRow.setOnClickListener(new SupervisorHelpClickListener(this));
        this.feedbackRow.setOnClickListener(new SupervisorFeedbackClickListener(this));
        this.aboutRow.setOnClickListener(new SupervisorAboutClickListener(this));
        this.logoutRow.setOnClickListener(new SupervisorLogoutListener(this));

        this.headImageReceiver = new HeadImageBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach the receiver, so the sender
        // must use the same string.
        filter.addAction("com.rq.kitchen.headimage.changee");
        registerReceiver(this.headImageReceiver, filter);

        // Runs last because it writes into nicknameView, phoneView and avatarView, which must
        // already be found.
        loadUserInfo();
    }


    /**
     * With no user profile, the views keep whatever the layout gives them.
     */
    private void loadUserInfo() {
        if (application.getUserProfile() != null) {
            this.nicknameView.setText(application.getUserProfile().nickName);
            this.phoneView.setText(application.getUserProfile().tel);
            RequestBuilder<Drawable> builder = Glide
                    .with(context)
                    .load(application.getUserProfile().headImg);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.mine_head_portrait);
            builder.apply(options);
            builder.into(this.avatarView);
        }
    }

}
