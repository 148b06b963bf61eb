/*
 * On a click, sends message code 223 to the AdapterQiangdan handler with the order's lockPassword
 * stored under the key "positionPwd".
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.StoreOrder;

class QiangdanPasswordClickListener implements View.OnClickListener {
    final AdapterQiangdan adapter;
    final StoreOrder order;

    QiangdanPasswordClickListener(AdapterQiangdan adapter, StoreOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 223;
        Bundle bundle = new Bundle();
        bundle.putString("positionPwd", order.lockPassword);
        message.setData(bundle);
        adapter.handler.sendMessage(message);
    }
}
