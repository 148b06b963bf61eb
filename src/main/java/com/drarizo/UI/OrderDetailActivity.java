/*
 * Fills a read-only order view from the application's current order. onCreate inflates the layout,
 * and initViews binds the text views and the back listener and then calls bindOrderInfo.
 * bindOrderInfo turns the numeric state and payment codes into Chinese labels and prints money
 * with AppUtils.formatNumber plus a unit. With no current order, every view keeps its layout text.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;
import com.drarizo.util.AppUtils;

public class OrderDetailActivity extends BaseActivity {
    private ImageView backIcon;
    private TextView orderNoText;
    private TextView statusText;

    private TextView shopNameText;
    private TextView contactText;
    private TextView startTimeText;
    private TextView durationText;
    private TextView depositText;

    private TextView unitPriceText;
    private TextView totalPriceText;
    private TextView payWayText;
    private TextView createTimeText;

    private Context activityContext;

    /**
     * Views must be bound before bindOrderInfo runs, which is why it is called last.
     */
    private void initViews(){
        activityContext = this;
        backIcon = findViewById(R.id.back_icon);
        orderNoText = findViewById(R.id.order_no_text);
        statusText = findViewById(R.id.status_text);

        shopNameText = findViewById(R.id.shop_name_text);
        contactText = findViewById(R.id.contact_text);
        startTimeText = findViewById(R.id.start_time_text);
        durationText = findViewById(R.id.duration_text);
        depositText = findViewById(R.id.deposit_text);

        unitPriceText = findViewById(R.id.unit_price_text);
        totalPriceText = findViewById(R.id.total_price_text);
        payWayText = findViewById(R.id.pay_way_text);
        createTimeText = findViewById(R.id.create_time_text);

        backIcon.setOnClickListener(new OrderDetailFinishListener(this));

        bindOrderInfo();
    }

    private void bindOrderInfo(){
        // A null order skips every setText. Each later read calls getCurrentOrder again instead of
        // keeping a local reference.
        if(null != application.getCurrentOrder()){
            orderNoText.setText(application.getCurrentOrder().orderSn);
            // Only the listed state codes get a label; any other value, such as 2 or 8, leaves
            // statusText as the layout set it.
            if(1 == application.getCurrentOrder().state) {
                statusText.setText("未付款");
            }else if(3 == application.getCurrentOrder().state){
                statusText.setText("已付款");
            }else if(5 == application.getCurrentOrder().state){
                statusText.setText("使用中");
            }else if(6 == application.getCurrentOrder().state){
                statusText.setText("已完成");
            }else if(-1 == application.getCurrentOrder().state){
                statusText.setText("已取消");
            }else if(7 == application.getCurrentOrder().state){
                statusText.setText("已关闭");
            }else if(9 == application.getCurrentOrder().state){
                statusText.setText("等待打扫");
            }else if(10 == application.getCurrentOrder().state){
                statusText.setText("打扫中");
            }else if(11 == application.getCurrentOrder().state){
                statusText.setText("打扫完成");
            }

            shopNameText.setText(application.getCurrentOrder().storeTitle);
            contactText.setText(application.getCurrentOrder().memberNickName);

            // The time range and hour count come from methods of the order object; for example, a
            // duration of 3 shows as 3小时.
            startTimeText.setText(application.getCurrentOrder().getTimeRange());
            durationText.setText(application.getCurrentOrder().getDurationHours()+"小时");
            // The deposit field shows storeOrderPrice, while the unit price line shows storePrice
            // with a per-hour unit.
            depositText.setText(AppUtils.formatNumber(application.getCurrentOrder().storeOrderPrice)+"元");

            unitPriceText.setText(AppUtils.formatNumber(application.getCurrentOrder().storePrice)+"元/小时");
            // getTotalPrice comes from the order object and is formatted the same way as the other
            // amounts.
            totalPriceText.setText(AppUtils.formatNumber(application.getCurrentOrder().getTotalPrice())+"元");

            // Payment codes 1 to 3 are mapped; any other code leaves payWayText unchanged.
            if(1 == application.getCurrentOrder().paymentType) {
                payWayText.setText("支付宝");
            }else if(2 == application.getCurrentOrder().paymentType){
                payWayText.setText("微信");
            }else if(3 == application.getCurrentOrder().paymentType){
                payWayText.setText("余额");
            }
            // createTime is shown as stored, with no formatting.
            createTimeText.setText(application.getCurrentOrder().createTime);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        initViews();
    }
}
