/*
 * Handles a tap on one amount option by making it the only selected entry in the adapter's items.
 * When the adapter has a handler, it then posts a message with what 19 and the tapped position
 * under the key "position".
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.OptionItem;

//选择金额
class AmountSelectClick implements View.OnClickListener{
    final AdapterAmount adapter;
    final OptionItem item;
    final int position;

    AmountSelectClick(AdapterAmount a,OptionItem it,int p){
        adapter=a;
        item=it;
        position=p;
    }

    @Override
    public void onClick(View v) {
        // An option that is already selected stays selected with no redraw, but the handler
        // message below is still sent.
        if (!item.selected) {
            for (OptionItem i:adapter.items){
                i.selected=false;
            }

            item.selected = true;
            adapter.notifyDataSetChanged();
        }
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 19;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
