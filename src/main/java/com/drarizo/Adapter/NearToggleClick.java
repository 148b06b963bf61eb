/*
 * Toggles one nearby option so that at most one is selected. Tapping the selected option clears it
 * and leaves none selected, while tapping another clears all and selects just that one.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.OptionItem;

//选择
class NearToggleClick implements View.OnClickListener{
    final AdapterNear adapter;
    final OptionItem item;
    final int position;

    NearToggleClick(AdapterNear a, OptionItem it, int p){
        adapter=a;
        item=it;
        position=p;
    }

    @Override
    public void onClick(View v) {
        if (item.selected) {
            item.selected=false;
        } else {
            for (OptionItem i:adapter.items){
                i.selected=false;
            }

            item.selected = true;

        }
        // The list is redrawn either way. The handler, if set, gets what 12 with the position,
        // even when the tap deselected.
        adapter.notifyDataSetChanged();
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 12;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
