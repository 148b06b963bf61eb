/*
 * Turns Messages for RechargeActivity into UI actions, chosen by msg.what. Depending on the code
 * it shows the bundle's "msg" text, a string resource, a token-expiry dialog that leads back to
 * login, a payment result, or the agreement screen. Two codes instead update the chosen amount or
 * the pay type. The bundle's "msg" is read once up front and defaults to an empty string, and
 * codes not listed are ignored.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.drarizo.dialog.MessageDialog;
import com.drarizo.model.OptionItem;

class RechargeHandler extends Handler {
    final RechargeActivity activity;

    RechargeHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();
        String value = "";
        if (bundle != null) {
            value = bundle.getString("msg", "");
        }
        MessageDialog.MessageDialogBuilder builder;
        MessageDialog dialog;

        switch (msg.what) {
            case 113:
            case 184:
            case 187:
            case 190:
                activity.showMessageDialog(value);
                break;
            case 151:
                builder = new MessageDialog.MessageDialogBuilder(activity.context);
                builder.setTitle("提示");
                builder.setMessage("Token过期，请重新登录");
                builder.setPositiveButton("确定", new RechargeTokenExpiredListener(this));
                // Not cancelable, so back presses and outside taps can't close it; the only way
                // out is the button, which goes to login.
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();
                break;
            case 114:
            case 185:
            case 188:
            case 191:
                // These codes ignore the bundle text and show a fixed string resource instead.
                value = activity.getString(2131558452);
                activity.showMessageDialog(value);
                break;
            case 189:
                // getRechargeInfo must be set when 189 arrives. Only state 1 counts as confirmed;
                // any other status asks the user to check the order later.
                if (1 == activity.application.getRechargeInfo().state) {
                    activity.showMessageDialog("支付成功");
                }else{
                    activity.showMessageDialog("支付成功，请稍后查询订单状态");
                }
                break;
            case 112:
                // The agreement screen opens only when an article is loaded; otherwise this
                // message does nothing.
                if (activity.application.getArticle() != null) {
                    Intent descIntent = new Intent(activity.context, RechargeAgreementActivity.class);
                    activity.startActivity(descIntent);
                }
                break;
            case 19:
                if (bundle != null) {
                    // A missing "position" falls back to 0, the first option. For example,
                    // position 2 fills amountInput with String.valueOf(amounts.get(2).value).
                    int position = bundle.getInt("position", 0);
                    OptionItem optionItem = activity.amounts.get(position);
                    activity.amountInput.setText(String.valueOf(optionItem.value));
                }
                break;
            case 11:
                if (bundle != null) {
                    // A missing "payType" stores 0 as the selected pay type.
                    int payType = bundle.getInt("payType", 0);
                    activity.selectedPayType = payType;
                }
                break;
        }
    }
}
