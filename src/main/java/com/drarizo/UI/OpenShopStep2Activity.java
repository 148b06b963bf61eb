/*
 * Collects the second page of shop details in text fields and keeps the address picked on another
 * screen. onCreate inflates the layout and initViews binds the views, then hands each field or
 * button to a listener or text watcher built with this activity. When the picker returns under
 * code 104 with RESULT_OK, the province, city, district and coordinates are stored in fields, and
 * the address field shows the three parts joined.
 */
package com.drarizo.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;

/**
 * Second step of opening a shop: name, description, capacity, price and address. The address parts and
 * coordinates come back from another screen under request code 104.
 */
public class OpenShopStep2Activity extends BaseActivity {
    private ImageView backIcon;

    EditText shopNameEdit;//店名
    EditText descriptionEdit;//店铺描述
    EditText capacityEdit;//容纳人数
    EditText priceEdit;//单价
    EditText addressEdit;//地址
    EditText detailAddressEdit;//详细地址
    private ImageView locationIcon;//定位图标
    private Button nextButton;//下一步

    /**
     * Set to this activity in initViews, so it is null before onCreate has run.
     */
    Context activityContext;


    String province;//省
    String city;//市
    String district;//区
    /**
     * Both coordinates stay 0.0 until a picker result arrives, and a result that lacks them also
     * stores 0.0.
     */
    double longitude;//经度
    double latitude;//纬度

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the earlier address and coordinates
        // unchanged.
        if(104 == requestCode && RESULT_OK == resultCode ){
            if(null != data) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                district = data.getStringExtra("district");
                longitude = data.getDoubleExtra("longitude",0d);
                latitude = data.getDoubleExtra("latitude",0d);
                // The parts are joined with no separator, and a missing part is read as null and
                // shows as the text null.
                addressEdit.setText(province + city + district);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_shop_step2_layout);
        initViews();
    }

    private void initViews(){
        activityContext = this;
        backIcon = findViewById(R.id.back_icon);
        shopNameEdit = findViewById(R.id.shop_name_edit);
        descriptionEdit = findViewById(R.id.owner_name_edit);
        capacityEdit = findViewById(R.id.id_card_edit);
        priceEdit = findViewById(R.id.bank_card_edit);
        addressEdit = findViewById(R.id.address_edit);
        locationIcon = findViewById(R.id.location_icon);
        detailAddressEdit = findViewById(R.id.detail_address_edit);
        nextButton = findViewById(R.id.btn_next);

        capacityEdit.addTextChangedListener(new CapacityTextWatcher(this));
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        backIcon.setOnClickListener(new OpenShopBackListener(this));
        addressEdit.setOnClickListener(new OpenShopSelectAddressListener(this));
        locationIcon.setOnClickListener(new SelectAddressClickListener(this));
        nextButton.setOnClickListener(new OpenShopStep2NextListener(this));
    }
}
