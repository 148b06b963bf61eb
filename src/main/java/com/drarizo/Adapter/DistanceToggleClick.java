/*
 * Toggles one distance option so that at most one is selected. Tapping the selected option clears
 * it and leaves none selected, while tapping any other clears all items and selects only that one.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drarizo.model.OptionItem;

class DistanceToggleClick implements View.OnClickListener{
     final AdapterDistance adapter;
     final OptionItem item;
     final int position;

    DistanceToggleClick(AdapterDistance a, OptionItem it, int p){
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
        // The list is redrawn in both cases. A message with what 13 and the position goes to the
        // handler, when one is set, even after a deselect.
        adapter.notifyDataSetChanged();
        if(adapter.handler!=null) {
            Message m = new Message();
            m.what = 13;
            Bundle b=new Bundle();
            b.putInt("position",position);
            m.setData(b);
            adapter.handler.sendMessage(m);
        }
    }
}
