package com.drarizo.Adapter;

import android.view.View;

import com.drarizo.model.OrderItem;

//减
class KitchenwareCountDecreaseClick implements View.OnClickListener {
    final AdapterKitchenware adapter;
    final OrderItem item;
    final int position;

    KitchenwareCountDecreaseClick(AdapterKitchenware a,OrderItem pi,int p){
        adapter=a;
        item=pi;
        position=p;
    }

    @Override
    public void onClick(View v) {
        int left=item.localCount;
        // localCount never drops below zero; at zero the tap is ignored without a redraw.
        if(left<=0){return;}
        left--;
        item.localCount=left;
        item.localType=2;//标识localCount变化
        adapter.notifyItemChanged(position);
    }
}
