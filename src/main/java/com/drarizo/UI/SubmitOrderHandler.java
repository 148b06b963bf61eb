/*
 * Drives order payment for SubmitOrderActivity from the results its tasks post to this handler.
 * Each step starts a fresh task on the activity. The pay-type dialog receives this handler, and
 * case 11 reads the user's choice from a payType extra. Success codes show a toast and close the
 * screen, and failure codes show a dialog.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;

/**
 * Order created (142) -> balance read (201) -> pay-type dialog -> chosen type (11) -> payment.
 */
class SubmitOrderHandler extends Handler {
    final SubmitOrderActivity activity;

    SubmitOrderHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text = "";
        Bundle data = msg.getData();
        // The text defaults to 未知异常 when the Bundle has no msg key; only the error dialogs below
        // use it.
        if (data != null) {
            text = data.getString("msg", "未知异常");
        }
        switch (msg.what) {
            case 142: // order created
                activity.new QueryBalanceTask().execute((Object) null);
                break;
            case 201: // balance read
                // This needs the application's current order, current store and wallet info to be
                // set. The wallet balance is read after QueryBalanceTask posts 201, and AppUtils
                // formats it for display.
                DialogFactory.showPayTypeDialog(activity.context, this, activity.application.getCurrentOrder().orderSn,
                        activity.totalPrice, activity.application.getCurrentStore().orderPrice, activity.payMethods,
                        AppUtils.formatNumber(activity.application.getWalletInfo().balance));
                break;
            case 11: // pay type chosen: 3 balance, 1 Alipay, 2 WeChat
                // A missing payType gives 0, which matches no branch, so no payment starts.
                int payType = data.getInt("payType", 0);
                if (payType == 3) {
                    // Each payment path keeps its new task in its own activity field before
                    // executing it.
                    activity.balancePayTask = activity.new BalancePayTask();
                    activity.balancePayTask.execute((Object) null);
                } else if (payType == 1) {
                    activity.alipayTask = activity.new AlipayTask();
                    activity.alipayTask.execute((Object) null);
                } else if (payType == 2) {
                    activity.wechatPayTask = activity.new WechatPayTask();
                    activity.wechatPayTask.execute((Object) null);
                }
                break;
            case 171: // Alipay payment confirmed
            case 204: // paid from balance
                // A short success toast, then the order screen closes.
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 143:
            case 149:
            case 172:
            case 175:
            case 202:
            case 205:
                // The failure codes come in pairs, one for each step. 143 shows the server's text
                // while 144 shows the server_offline string, and the same holds for 149/150,
                // 172/173, 175/176, 202/203 and 205/206.
                activity.showMessageDialog(text);
                break;
            case 144:
            case 150:
            case 173:
            case 176:
            case 203:
            case 206:
                activity.showMessageDialog(activity.getString(R.string.server_offline));
                break;
            case 151:
                // On this screen, token expiry only shows the message; no login screen is opened.
                activity.showMessageDialog("Token过期，请重新登录");
                break;
        }
    }
}
