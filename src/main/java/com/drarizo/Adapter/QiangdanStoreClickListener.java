/*
 * On a click, sends message code 224 to the AdapterQiangdan handler with the order's storeId,
 * turned into a String by concatenation, under "store_id", so readers must use getString.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.StoreOrder;

class QiangdanStoreClickListener implements View.OnClickListener {
    final AdapterQiangdan adapter;
    final StoreOrder order;

    QiangdanStoreClickListener(AdapterQiangdan adapter, StoreOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 224;
        Bundle bundle = new Bundle();
        bundle.putString("store_id", "" + order.storeId);
        message.setData(bundle);
        adapter.handler.sendMessage(message);
    }
}
