/*
 * On a click, sends message code 221 to the AdapterSupervison handler with the captured order's
 * orderSn under the key "orderSn".
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.StoreOrder;

class SupervisonOrderSnClickListener implements View.OnClickListener {
    final AdapterSupervison adapter;
    final StoreOrder order;

    SupervisonOrderSnClickListener(AdapterSupervison adapter, StoreOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 221;
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", order.orderSn);
        message.setData(bundle);
        adapter.handler.sendMessage(message);
    }
}
