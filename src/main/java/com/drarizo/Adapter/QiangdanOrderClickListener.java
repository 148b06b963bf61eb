package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.StoreOrder;

/**
 * Turns a click into one of two handler messages, chosen by the action given at construction.
 * Action 2 sends code 222 with the order's orderSn and lockPassword, action 3 sends code 20 with
 * its int storeId and orderSn, and any other action sends nothing.
 */
class QiangdanOrderClickListener implements View.OnClickListener {
    final AdapterQiangdan adapter;
    final StoreOrder order;
    final int action;
    QiangdanOrderClickListener(AdapterQiangdan adapter, int action, StoreOrder order) {
        this.adapter = adapter;
        this.action = action;
        this.order = order;
    }
    @Override
    public void onClick(View v) {
        // The message is created before the action check, so it is simply not sent when neither
        // branch matches.
        Message message = new Message();
        if (action == 2) {
            message.what = 222;
            Bundle bundle = new Bundle();
            bundle.putString("orderSn", order.orderSn);
            bundle.putString("password", order.lockPassword);
            message.setData(bundle);
            adapter.handler.sendMessage(message);
        } else if (action == 3) {
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putInt("store_id", order.storeId);
            bundle.putString("orderSn", order.orderSn);
            message.setData(bundle);
            adapter.handler.sendMessage(message);
        }
    }
}
