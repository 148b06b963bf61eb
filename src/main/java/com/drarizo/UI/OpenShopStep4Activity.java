/*
 * Shows the final confirmation screen of shop opening. onCreate inflates its layout, and initViews
 * gives the back icon and confirm button to listener objects built with this activity.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;

public class OpenShopStep4Activity extends BaseActivity {
    private ImageView backIcon;
    private Button confirmButton;

    Context activityContext;


    /**
     * Sets activityContext before any listener is created.
     */
    private void initViews(){
        activityContext = this;
        backIcon = findViewById(R.id.back_icon);
        confirmButton = findViewById(R.id.confirm_btn);

        backIcon.setOnClickListener(new OpenShopStep4MainClickListener(this));
        confirmButton.setOnClickListener(new OpenShopStep4MainListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_shop_step4_layout);
        initViews();
    }
}
