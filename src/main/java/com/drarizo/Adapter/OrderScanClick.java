/*
 * Converts a tap on an order row's scan control into a Message for AdapterOrder.handler, which
 * decides what happens next.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Sends message 16 (scan at the door) with the row position.
 */
class OrderScanClick implements View.OnClickListener{
    final AdapterOrder adapter;
    final int position;

    OrderScanClick(AdapterOrder a,int p){
        adapter=a;
        position=p;
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored while the handler is null.
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 16;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
