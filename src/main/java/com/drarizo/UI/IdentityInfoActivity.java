/*
 * Read-only identity screen: initViews finds the views and attaches the back and image-tap
 * listeners, then fills in the name, the ID number and both ID images from the application's user
 * profile. With no profile, the views keep their layout defaults. Both images load through Glide
 * from the profile's frontImg and backImg values.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.kitchen.R;
import com.bumptech.glide.Glide;

public class IdentityInfoActivity extends BaseActivity
{

    //返回按钮
    private ImageView backButton;
    //姓名
    private TextView nameText;
    //身份证号码
    private TextView idNumberText;
    //正面图片
    private ImageView frontImage;
    //反面图片
    private ImageView backImage;

    //上下文
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_info);
        initViews();
    }

    private void initViews()
    {
        context = this;
        backButton = findViewById(R.id.btn_back);
        // The id comes from the cn.smssdk.gui R class, not this app's R, so the inflated layout
        // must contain a view with that id, or findViewById returns null.
        nameText = findViewById(cn.smssdk.gui.R.id.tv_name);
        idNumberText = findViewById(R.id.tv_id_number);
        frontImage = findViewById(R.id.iv_identity_1);
        backImage = findViewById(R.id.iv_identity_2);
        backButton.setOnClickListener(new IdentityInfoBackListener(this));
        frontImage.setOnClickListener(new IdentityFrontImageClickListener(this));
        backImage.setOnClickListener(new IdentityBackImageClickListener(this));
        showIdentityInfo();
    }

    private void showIdentityInfo()
    {
        // getUserProfile is called again for each field, and the null check only guards the first
        // call.
        if (application.getUserProfile() != null)
        {
            nameText.setText(application.getUserProfile().realName);
            idNumberText.setText(application.getUserProfile().idCard);
            Glide.with(context).load(application.getUserProfile().frontImg).into(frontImage);
            Glide.with(context).load(application.getUserProfile().backImg).into(backImage);
        }
    }
}
