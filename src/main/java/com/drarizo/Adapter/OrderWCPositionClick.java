/*
 * Forwards a row tap to the adapter's handler as a message with what 20, carrying the bound
 * position under the key "position".
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class OrderWCPositionClick implements View.OnClickListener{
    final AdapterOrderWC adapter;
    final int position;

    OrderWCPositionClick(AdapterOrderWC a,int p){
        adapter=a;
        position=p;
    }

    @Override
    public void onClick(View v) {
        // Without a handler the tap does nothing.
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 20;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
