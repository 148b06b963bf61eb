/*
 * Forwards a tap on an order row's check-in control to AdapterOrder.handler as a Message; whoever
 * owns that handler does the actual work.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Sends message 15 (check in) with the row position.
 */
class OrderCheckInClick implements View.OnClickListener{
    final AdapterOrder adapter;
    final int position;

    OrderCheckInClick(AdapterOrder a,int p){
        adapter=a;
        position=p;
    }

    @Override
    public void onClick(View v) {
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 15;
            Bundle b=new Bundle();
            // The position is the row index captured when this listener was built.
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
