/*
 * Turns payment result codes into feedback on the pay entry screen. Codes 171 and 189 choose their
 * toast text, and whether a broadcast on the action com.drarizo.walletreceiver is sent, from the
 * pay type stored on the shared app object, so that type must be set before the result arrives. An
 * expired token raises a dialog whose button is handled by PayLoginRedirectListener, which reaches
 * the activity through this handler's field.
 */
package com.drarizo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.R;
import com.drarizo.dialog.MessageDialog;

/**
 * Code 171 answers an order payment and 189 a recharge. The other codes show a toast and
 * finish, except 151.
 */
class WXPayEntryHandler extends Handler {

    final WXPayEntryActivity activity;

    WXPayEntryHandler(WXPayEntryActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String message = "";
        if (bundle != null) {

            // Only cases 172 and 190 show this text; a missing "msg" key gives the fallback
            // string.
            message = bundle.getString("msg", "未知异常");
        }


        // Unlisted codes are ignored and the screen stays open.
        switch (msg.what) {

            case 171:

                // Both branches send the wallet broadcast; only the toast differs, type 3 getting
                // a plain success and any other type a reminder to check the order status later.
                if (3 == activity.app.getPayType()) {

                    activity.showToast("支付成功");
                    Intent intent = new Intent();
                    intent.setAction("com.drarizo.walletreceiver");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }else{
                    activity.showToast("支付成功，请稍后查询订单状态");
                    activity.finish();
                    Intent intent = new Intent();
                    intent.setAction("com.drarizo.walletreceiver");
                    activity.sendBroadcast(intent);
                }
                break;

            case 172:

                activity.showToast(message);
                activity.finish();
                break;

            case 173:

                activity.showToast(activity.getString(R.string.request_exception));
                activity.finish();
                break;

            case 189:

                // A recharge (payType 1) sends no wallet broadcast, while any other type does. The
                // activity is finished afterwards either way.
                if (1 == activity.app.getPayType()) {

                    activity.showToast("支付成功");
                }else{

                    activity.showToast("支付成功，请稍后查询订单状态");
                    Intent intent = new Intent();
                    intent.setAction("com.drarizo.walletreceiver");
                    activity.sendBroadcast(intent);
                }
                activity.finish();

                break;
            case 190:

                activity.showToast(message);
                activity.finish();
                break;

            case 191:

                activity.showToast(activity.getString(R.string.request_exception));
                activity.finish();
                break;

            case 151:

                // token expired: ask the user to log in again
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new PayLoginRedirectListener(this));
                // Non-cancellable, so the user must press the button, which leads to the login
                // screen.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
    }
}
