/*
 * Forwards a tap on an order's action control to the adapter's handler as a message with what 5,
 * carrying the row position under the key "position".
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SupervisorOrderActionClick implements View.OnClickListener{
    final AdapterSupervisorOrder adapter;
    final int position;

    SupervisorOrderActionClick(AdapterSupervisorOrder a,int p){
        adapter=a;
        position=p;
    }


    @Override
    public void onClick(View v) {
        // With no handler set, the tap is dropped.
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 5;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);

            adapter.handler.sendMessage(m);
        }
    }
}
