/*
 * Lets the user recharge a balance: they pick a preset or type an amount, choose Alipay or WeChat
 * Pay, and press pay. startPayment checks the input and selectedPayType, then runs AliPayTask or
 * WeChatPayTask. These call the kitchen service off the main thread and post the resulting Message
 * to handler, a RechargeHandler bound to this activity. All three AsyncTasks share progressDialog:
 * each shows a loading dialog before it runs and dismisses and clears it when it finishes or is
 * cancelled. AgreementLoadTask fetches an article through the same handler.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drarizo.Adapter.AdapterAmount;
import com.drarizo.Adapter.AdapterPayType;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.model.OptionItem;
import com.drarizo.model.SelectionState;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值页
 */

public class RechargeActivity extends BaseActivity {

    Context context;
    private ImageView backButton;
    private Button payButton;
    private TextView agreementLink;
    private RecyclerView payTypeList;
    EditText amountInput;
    private AdapterPayType payTypeAdapter;
    private RecyclerView amountList;
    private AdapterAmount amountAdapter;

    private List<SelectionState> payTypes = new ArrayList<>();
    /**
     * Preset amounts shown in a three-column grid. The id of each item equals its list position, 0
     * to 5.
     */
    List<OptionItem> amounts = new ArrayList<>();

    /**
     * 0 means no payment method chosen yet. 1 selects Alipay and 2 selects WeChat Pay, matching
     * the typeIndex values of the options built in initViews.
     */
    int selectedPayType = 0;

    /**
     * One dialog slot shared by all tasks: a task started later replaces the reference before the
     * earlier one finishes.
     */
    private Dialog progressDialog;
    AgreementLoadTask agreementLoadTask;
    private WeChatPayTask weChatPayTask;
    private AliPayTask aliPayTask;
    /**
     * Parsed by startPayment and read by AliPayTask in the background, so it must be set before
     * that task runs.
     */
    private double amount;

    /**
     * Every task sends its result Message here, so the result handling runs in RechargeHandler
     * rather than in the tasks.
     */
    private Handler handler = new RechargeHandler(RechargeActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initViews();
    }

    private void initViews() {
        context = this;

        backButton = findViewById(R.id.btn_left_back);
        amountInput = findViewById(R.id.edit_amount);
        payButton = findViewById(R.id.btn_pay);
        payTypeList = findViewById(R.id.list_types);
        amountList = findViewById(R.id.list_amount);
        agreementLink = findViewById(R.id.txt_status);

        amountInput.addTextChangedListener(new AmountTextWatcher(RechargeActivity.this));

        backButton.setOnClickListener(new RechargeCloseClickListener(RechargeActivity.this));
        agreementLink.setOnClickListener(new RechargeAgreementClickListener(RechargeActivity.this));
        payButton.setOnClickListener(new RechargePayClickListener(RechargeActivity.this));

        //充值方式
        SelectionState alipayOption = new SelectionState();
        // typeIndex, payType and level are all 1 for Alipay and 2 for WeChat; startPayment
        // compares selectedPayType with these numbers.
        alipayOption.typeIndex = 1;
        alipayOption.payType = 1;
        alipayOption.level = 1;
        alipayOption.label = "支付宝";
        payTypes.add(alipayOption);

        SelectionState wechatOption = new SelectionState();
        wechatOption.typeIndex = 2;
        wechatOption.payType = 2;
        wechatOption.level = 2;
        wechatOption.label = "微信";
        payTypes.add(wechatOption);

        payTypeList.setLayoutManager(new LinearLayoutManager(context));
        payTypeAdapter = new AdapterPayType(payTypes, handler, "0.0");
        payTypeList.setAdapter(payTypeAdapter);

        //充值额
        OptionItem amount1 = new OptionItem();
        amount1.id = 0;
        amount1.selected = false;
        amount1.name = "30元";
        amount1.value = 30;
        amounts.add(amount1);

        OptionItem amount2 = new OptionItem();
        amount2.id = 1;
        amount2.selected = false;
        amount2.name = "50元";
        amount2.value = 50;
        amounts.add(amount2);

        OptionItem amount3 = new OptionItem();
        amount3.id = 2;
        amount3.selected = false;
        amount3.name = "100元";
        amount3.value = 100;
        amounts.add(amount3);

        OptionItem amount4 = new OptionItem();
        amount4.id = 3;
        amount4.selected = false;
        amount4.name = "200元";
        amount4.value = 200;
        amounts.add(amount4);

        OptionItem amount5 = new OptionItem();
        amount5.id = 4;
        amount5.selected = false;
        amount5.name = "500元";
        amount5.value = 500;
        amounts.add(amount5);

        OptionItem amount6 = new OptionItem();
        amount6.id = 5;
        amount6.selected = false;
        amount6.name = "1000元";
        amount6.value = 1000;
        amounts.add(amount6);
        amountAdapter = new AdapterAmount(amounts, handler);
        // With three columns, the six presets fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        amountList.setLayoutManager(layoutManager);
        amountList.setAdapter(amountAdapter);
    }

    final void startPayment() {
        // Checks run in order: empty text, unparsable text, a non-positive value, then a missing
        // method. For example, "abc" gives "输入金额不合法" and "0" or "-5" give "请输入充值金额".
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            showMessageDialog("请输入充值金额");
            return;
        }
        //获取输入金额；
        try {
            amount = Double.parseDouble(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            showMessageDialog("输入金额不合法");
            return;
        }
        if (amount <= 0) {
            showMessageDialog("请输入充值金额");
            return;
        }
        if (0 == selectedPayType) {
            showMessageDialog("请选择支付方式");
            return;
        }
        // Any value other than 1 or 2 passes the zero check but starts no task.
        if (2 == selectedPayType) {
            weChatPayTask = new WeChatPayTask();
            weChatPayTask.execute((Object) null);
        } else if (1 == selectedPayType) {      //支付宝支付逻辑
            aliPayTask = new AliPayTask();
            aliPayTask.execute((Object) null);
        }
    }

    public class WeChatPayTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // Parses the input field again instead of reading the amount field; startPayment
                // has already checked that it parses.
                double amount = Double.valueOf(amountInput.getText().toString());
                Message message = application.getKitchenService().rechargeByWxpay(amount);
                // Only a 186 result is inspected further. Any other code from the service is
                // passed to the handler unchanged.
                if (186 == message.what) {
                    //检测结果，检测到成功，且数据解析到prepayInfo后调起微信支付
                    if (application.getPayOrder() == null || application.getPayOrder().wechatPayParams == null) {
                        //提交支付后数据为空
                        Bundle data = new Bundle();
                        data.putString("msg", "支付失败");
                        // The code is turned into 187 with a "msg" text, so the handler sees a
                        // failure with no order parameters.
                        message.what = 187;
                        message.setData(data);
                    } else {
                        // The PayReq is filled field by field from the server's prepay parameters;
                        // sign must match the other fields as the server produced them.
                        PayReq req = new PayReq();
                        req.appId = application.getPayOrder().wechatPayParams.appId;
                        req.partnerId = application.getPayOrder().wechatPayParams.partnerId;
                        req.prepayId = application.getPayOrder().wechatPayParams.prepayId;
                        req.nonceStr = application.getPayOrder().wechatPayParams.nonceStr;
                        req.timeStamp = application.getPayOrder().wechatPayParams.timestamp;
                        req.packageValue = application.getPayOrder().wechatPayParams.packageValue;
                        req.sign = application.getPayOrder().wechatPayParams.sign;
                        // Without the WeChat app the request cannot be sent, so it becomes a 187
                        // failure with "未安装微信".
                        if (!application.getWxApi().isWXAppInstalled()) {
                            Bundle data = new Bundle();
                            data.putString("msg", "未安装微信");
                            message.what = 187;
                            message.setData(data);
                        } else {
                            //将支付标记设置为微信支付
                            application.setPayType(1);
                            application.getWxApi().sendReq(req);
                        }
                    }
                }
                // The handler receives 186 after a request was sent, 187 on a local failure, or
                // the service's own code.
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }
    }

    public class AliPayTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                Message message = application.getKitchenService().rechargeByAlipay(amount);
                // Only a 183 result carries Alipay order data. payV2 blocks until the user leaves
                // the payment screen, which is why it runs in doInBackground.
                if (183 == message.what) {
                    PayTask aliPayTask = new PayTask(RechargeActivity.this);
                    Map<String, String> result = aliPayTask.payV2(application.getAlipayOrder().alipayData, true);
                    String paySDKResult = result.get("result");
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {           //支付成功
                        // After a "9000" status the message is replaced by the order lookup
                        // result. For example, a 189 result also refreshes the wallet through
                        // fetchWalletInfo, and that call's own return is not used.
                        message = application.getKitchenService().fetchRechargeOrder(application.getAlipayOrder().orderData.rechargeNo);
                        if (189 == message.what) {
                            application.getKitchenService().fetchWalletInfo();
                        }
                    } else {
                        Bundle data = new Bundle();
                        data.putString("msg", "支付失败" + paySDKResult);
                        // Any other status becomes a 184 failure whose text appends the SDK's
                        // result string.
                        message.what = 184;
                        message.setData(data);
                    }
                }
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }
    }

    public class AgreementLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // The article id 7 is passed as given. The service's Message is forwarded without
                // being checked.
                Message message = application.getKitchenService().fetchArticle(7);
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancel and completion both clear the shared dialog, so it does not stay on screen
            // however the task ends.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }
    }
}
