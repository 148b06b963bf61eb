/*
 * On a click, sends message code 14 with the row position fixed at construction under the key
 * "position" to the AdapterStateUseOrder handler. It sends nothing while that handler is null.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class StateUseOrderPayListener implements View.OnClickListener {
    final AdapterStateUseOrder adapter;
    final int position;

    StateUseOrderPayListener(AdapterStateUseOrder adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.handler != null) {
            Message message = new Message();
            message.what = 14;
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            message.setData(bundle);
            adapter.handler.sendMessage(message);
        }
    }
}
