/*
 * Forwards a row tap to the adapter's handler as a message with what 20. The position fixed when
 * the listener was built travels under the key "position".
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class BusinessWCOrderPositionClick implements View.OnClickListener{
    final AdapterBusinessWCOrder adapter;
    final int position;

    BusinessWCOrderPositionClick(AdapterBusinessWCOrder a,int p){
        adapter=a;
        position=p;
    }

    @Override
    public void onClick(View v) {
        // With no handler set, the tap is dropped and nothing else happens.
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
