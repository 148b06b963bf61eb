/*
 * Order button handler of the payment-type dialog; it reads the SelectionState it shares with
 * PayTypeHandler. A payType of 0 means no method has been picked yet, so the dialog stays open and
 * a toast asks the user to choose. Otherwise it closes the dialog and posts what 11 to the
 * caller's handler, with the chosen payType in its data under the "payType" key.
 */
package com.drarizo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drarizo.model.SelectionState;

/**
 * 支付方式对话框下单点击事件
 */
final class PayConfirmListener implements View.OnClickListener {
    final SelectionState payOption;
    final Context context;
    final Dialog dialog;
    final Handler handler;

    PayConfirmListener(SelectionState payOption, Context context, Dialog dialog, Handler handler) {
        this.payOption = payOption;
        this.context = context;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (payOption.payType == 0) {
            Toast.makeText(context, "请选择支付方式进行支付", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("payType", payOption.payType);
            Message msg = new Message();
            msg.what = 11;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
