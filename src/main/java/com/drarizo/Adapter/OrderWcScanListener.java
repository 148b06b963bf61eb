/*
 * On a click, sends message code 16 with the row position fixed at construction under the key
 * "position" to the AdapterOrderWC handler. It does nothing while that handler is null.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class OrderWcScanListener implements View.OnClickListener {
    final AdapterOrderWC adapter;
    final int position;

    OrderWcScanListener(AdapterOrderWC adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.handler != null) {
            Message message = new Message();
            message.what = 16;
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            message.setData(bundle);
            adapter.handler.sendMessage(message);
        }
    }
}
