/*
 * loadOrderInfo reads the booking window and hour count from the Intent, then prices the current
 * store: totalPrice is the hourly price times the hours, and totalFee adds the deposit. Five
 * AsyncTasks do the network work. Each shows the one shared loadingDialog in onPreExecute, calls
 * the kitchen service in doInBackground, usually forwards the resulting Message to
 * SubmitOrderHandler, and dismisses the dialog when it ends. Order creation sends beginTime and
 * endTime. The three pay tasks send the current order's orderSn, the store deposit and totalPrice,
 * so getCurrentOrder() must already be set when they run.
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
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.alipay.sdk.app.PayTask;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.model.SelectionState;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Order confirmation screen. It shows the current shop, booked time and fees, creates the order
 * and pays it from balance, Alipay or WeChat. Any "com.drarizo.walletreceiver" broadcast closes
 * it.
 */
public class SubmitOrderActivity extends BaseActivity {

    private ImageView backButton;
    private ImageView productImage;
    private TextView productName;
    private TextView usedTimeText;
    private TextView priceText;
    private TextView usedTotalTimeText;
    private TextView depositText;
    private TextView totalFeeText;
    private Button submitButton;
    Context context;

    /**
     * Three pay options, built in initView in the order balance, Alipay, WeChat.
     */
    List<SelectionState> payMethods = new ArrayList<>();
    Handler handler = new SubmitOrderHandler(this);
    /**
     * The hourly price times the booked hours, without the deposit; this is the amount sent to the
     * pay calls.
     */
    double totalPrice;
    private String usedTime;
    private int usedTotalTime;
    private long beginTime;
    private long endTime;
    /**
     * The deposit plus totalPrice, the figure shown as the total fee.
     */
    private double totalFee;
    /**
     * One dialog is shared by every task here, so if two tasks overlap, the first to finish
     * dismisses it for both.
     */
    private Dialog loadingDialog;
    private SubmitOrderActivity.WalletReceiver walletReceiver;

    /**
     * Creates the order for the current shop from beginTime to endTime. getCurrentStore() must be
     * non-null when it runs.
     */
    public class SaveOrderTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            if(application.getKitchenService()!=null)
            {
                // beginTime and endTime come from the Intent via loadOrderInfo and are sent
                // unchanged; a missing extra sends 0.
                Message msg =  application.getKitchenService().placeOrder(application.getCurrentStore().id,beginTime,endTime);
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog.show();
        }
    }

    SaveOrderTask saveOrderTask;

    /**
     * Runs the whole Alipay flow on the worker thread. First comes the server call; then, only if
     * that message's what is 174, the SDK payment runs.
     */
    public class AlipayTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            if(application.getKitchenService()!=null)
            {
                Message msg =  application.getKitchenService().payByAlipay(application.getCurrentOrder().orderSn,application.getCurrentStore().orderPrice,totalPrice);

                if(174 == msg.what)
                {
                    PayTask alipayTask = new PayTask(SubmitOrderActivity.this);

                    // The SDK is given the order string held on the application at this moment,
                    // not anything read from msg.
                    String orderInfo = application.getAlipayOrderInfo();
                    // payV2 blocks until the payment UI returns, which is why it runs inside
                    // doInBackground.
                    Map<String,String> mapResult = alipayTask.payV2(orderInfo, true);

                    String resultInfo = mapResult.get("result");

                    String resultStatus = mapResult.get("resultStatus");
                    // Only the exact status string "9000" takes this branch. TextUtils.equals
                    // returns false for a null status, so a null status falls to the else branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On that status, the sent message becomes the order-record fetch for the
                        // same orderSn instead of the pay reply.
                        msg =  application.getKitchenService().fetchOrderRecordInfo(application.getCurrentOrder().orderSn);
                    } else {
                        Bundle data = new Bundle();
                        data.putString("msg","支付失败"+resultInfo);
                        msg.what = 175;
                        msg.setData(data);
                    }
                }
                // Whatever msg ends up as goes to the handler: the original server reply, the
                // record fetch or the rewritten failure message.
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog.show();
        }
    }

    AlipayTask alipayTask;

    /**
     * Unlike the Alipay task, a started WeChat payment sends nothing to the handler. The order
     * number and pay type 0 are stored on the application first, and then sendReq hands the
     * request to the WeChat app.
     */
    public class WechatPayTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            if(application.getKitchenService()!=null)
            {
                Message msg =  application.getKitchenService().payByWxpay(application.getCurrentOrder().orderSn,application.getCurrentStore().orderPrice,totalPrice);

                // Only a message with what 148 leads to a payment request; any other reply is
                // passed on unchanged in the else branch.
                if(148 == msg.what)
                {
                    if(application.getWechatPayParams()!=null)
                    {
                        // Each field of the request is copied one by one from the pay params
                        // stored on the application.
                        PayReq resultData = new PayReq();
                        resultData.appId = application.getWechatPayParams().appId;
                        resultData.partnerId = application.getWechatPayParams().partnerId;
                        resultData.prepayId = application.getWechatPayParams().prepayId;
                        resultData.nonceStr = application.getWechatPayParams().nonceStr;
                        resultData.timeStamp = application.getWechatPayParams().timestamp;
                        resultData.packageValue = application.getWechatPayParams().packageValue;
                        resultData.sign = application.getWechatPayParams().sign;

                        // If the app is missing, the server reply is turned into a what 149
                        // message instead, the same code used when the params are absent.
                        if(application.getWxApi().isWXAppInstalled())
                        {
                            // Stored before sendReq, so the application already holds the order
                            // number and pay type when the request leaves.
                            application.setPayOrderSn(application.getCurrentOrder().orderSn);
                            application.setPayType(0);
                            application.getWxApi().sendReq(resultData);
                        }
                        else
                        {
                            Bundle tempData = new Bundle();
                            tempData.putString("msg","未安装微信");
                            msg.what = 149;
                            msg.setData(tempData);
                            handler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        Bundle data = new Bundle();
                        data.putString("msg","支付失败");
                        msg.what = 149;
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }

                }
                else
                {
                    handler.sendMessage(msg);
                }
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog.show();
        }
    }

    WechatPayTask wechatPayTask;

    /**
     * Pays the existing order from the account balance, sending the deposit and totalPrice.
     */
    public class BalancePayTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            if(application.getKitchenService()!=null)
            {
                // The reply is forwarded as is, with no what check in this task.
                Message msg =  application.getKitchenService().balancePay(application.getCurrentOrder().orderSn,application.getCurrentStore().orderPrice,totalPrice);
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog.show();
        }
    }
    BalancePayTask balancePayTask;

    public class QueryBalanceTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            if(application.getKitchenService()!=null)
            {
                // The wallet reply goes to the handler unchanged.
                Message msg =  application.getKitchenService().fetchWalletInfo();
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131361866);

        // Registered before initView and paired with unregisterReceiver in onDestroy; a
        // registration left in place past onDestroy would leak the receiver.
        this.walletReceiver = new WalletReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drarizo.walletreceiver");
        this.registerReceiver(this.walletReceiver,intentFilter);

        // Created here, before any task can run, because every task's onPreExecute shows it
        // without a null check.
        loadingDialog = DialogFactory.createLoadingDialog(this);
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(this.walletReceiver);
    }

    private void initView()
    {
        // context is set first because loadOrderInfo passes it to Glide.
        this.context = this;
        this.backButton = this.findViewById(2131230959);
        this.productImage = this.findViewById(2131230970);
        this.productName = this.findViewById(2131231238);
        this.usedTimeText = this.findViewById(2131231299);
        this.priceText = this.findViewById(2131231269);
        this.usedTotalTimeText = this.findViewById(2131231300);
        this.depositText = this.findViewById(2131231218);
        this.totalFeeText = this.findViewById(2131231290);
        this.submitButton = this.findViewById(R.id.btn_submit);

        this.backButton.setOnClickListener(new SubmitOrderCloseListener(this));
        this.submitButton.setOnClickListener(new SubmitOrderClickListener(this));

        // typeIndex follows the list order, 1 to 3. payType and level use a different numbering: 3
        // for balance, 1 for Alipay and 2 for WeChat.
        SelectionState selectionBalance = new SelectionState();
        selectionBalance.typeIndex = 1;
        selectionBalance.payType = 3;
        selectionBalance.level = 3;
        selectionBalance.label = "余额支付";
        payMethods.add(selectionBalance);

        SelectionState selectionALIPAY = new SelectionState();
        selectionALIPAY.typeIndex = 2;
        selectionALIPAY.payType = 1;
        selectionALIPAY.level = 1;
        selectionALIPAY.label = "支付宝";
        payMethods.add(selectionALIPAY);

        SelectionState selectionWeixin = new SelectionState();
        selectionWeixin.typeIndex = 3;
        selectionWeixin.payType = 2;
        selectionWeixin.level = 2;
        selectionWeixin.label = "微信";
        payMethods.add(selectionWeixin);

        this.loadOrderInfo();
    }

    private void loadOrderInfo()
    {
        // Missing extras leave beginTime, endTime and usedTotalTime at 0, and usedTime null.
        if(this.getIntent()!=null)
        {
            this.beginTime = this.getIntent().getLongExtra("beginTime",0);
            this.endTime = this.getIntent().getLongExtra("endTime",0);
            this.usedTime = this.getIntent().getStringExtra("usedTime");
            this.usedTotalTime = this.getIntent().getIntExtra("usedTotalTime",0);
        }
        // With no current store, nothing is priced: totalPrice and totalFee keep their default of
        // 0, and only the time texts below are set.
        if(application.getCurrentStore() !=null)
        {
            String photoUrl = "";

            // The first store image is shown if the store has any.
            if(application.getCurrentStore().getAllImages().size()>0)
            {
                photoUrl = application.getCurrentStore().getAllImages().get(0);
            }

            RequestBuilder<Drawable> builder =  Glide.with(context).load(photoUrl);
            RequestOptions options = new RequestOptions().placeholder(2131427357);
            builder.apply(options);
            builder.into(this.productImage);

            this.productName.setText(application.getCurrentStore().title);
            this.priceText.setText(AppUtils.formatNumber(application.getCurrentStore().price)+"元/小时");

            // For example, price 20 and usedTotalTime 3 give totalPrice 60; with orderPrice 50,
            // the total fee is 110, formatted by AppUtils.formatNumber.
            this.totalPrice =  application.getCurrentStore().price*this.usedTotalTime;
            this.depositText.setText(AppUtils.formatNumber(application.getCurrentStore().orderPrice)+"元");
            this.totalFeeText.setText(AppUtils.formatNumber(totalPrice + application.getCurrentStore().orderPrice)+"元");
            this.totalFee = application.getCurrentStore().orderPrice + totalPrice;
        }

        this.usedTimeText.setText(this.usedTime);
        // Shows the hour count with an x prefix, so 3 hours appear as x3 followed by the hours
        // suffix.
        this.usedTotalTimeText.setText("x"+String.valueOf(this.usedTotalTime)+"小时");
    }

    /**
     * Ignores the Intent's extras; receiving the registered action is enough.
     */
    public class WalletReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            SubmitOrderActivity.this.finish();
        }
    }
}
