/*
 * Both launch paths pass the intent to the app's WeChat API, which calls onResp, and only pay
 * replies are acted on. On success PayResultTask asks the kitchen service for the pending record
 * chosen by the app's pay type and posts the returned Message to WXPayEntryHandler. Failure or
 * cancellation shows a toast and finishes.
 */
package com.drarizo.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.drarizo.KitchenApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls this screen back with the result of a payment. A paid result is checked with the
 * server: the order (payType 0) or the recharge (payType 1) that was pending.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    KitchenApplication app;
    Context context;
    Handler handler = new WXPayEntryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = (KitchenApplication) getApplication();
        app.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        app.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A reply of any other type is ignored and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                new PayResultTask().execute((Object) null);
            } else {
                showToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
                finish();
            }
        }
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    class PayResultTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            // Without a kitchen service nothing is posted, so no check result reaches the handler.
            if (app.getKitchenService() != null) {
                // Any pay type other than 1 is treated as an order and looked up by the stored
                // order serial. Type 1 uses the recharge number of the pending pay order.
                if (1 == app.getPayType()) {
                    handler.sendMessage(app.getKitchenService().fetchRechargeOrder(app.getPayOrder().rechargeInfo.rechargeNo));
                } else {
                    handler.sendMessage(app.getKitchenService().fetchOrderRecordInfo(app.getPayOrderSn()));
                }
            }
            return null;
        }
    }
}
