/*
 * Posts a tap on an order row's end control to AdapterOrder.handler as a Message, leaving the
 * order change to the handler's owner.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Sends message 17 (end: check out) with the row position.
 */
class OrderEndClick implements View.OnClickListener{
    final AdapterOrder adapter;
    final int position;

    OrderEndClick(AdapterOrder a,int p){
        adapter=a;
        position=p;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent while the adapter has no handler.
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 17;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
