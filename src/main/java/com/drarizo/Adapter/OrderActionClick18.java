package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * Sends message 18 with the row position; the number in the class name is the what code.
 */
class OrderActionClick18 implements View.OnClickListener{
    final AdapterOrder adapter;
    final int position;

    OrderActionClick18(AdapterOrder a,int p){
        adapter=a;
        position=p;
    }

    @Override
    public void onClick(View v) {
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 18;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
