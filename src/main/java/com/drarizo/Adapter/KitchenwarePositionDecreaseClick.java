package com.drarizo.Adapter;

import android.view.View;

import com.drarizo.model.OrderItem;

class KitchenwarePositionDecreaseClick implements View.OnClickListener{
    final AdapterKitchenware adapter;
    final OrderItem item;
    final int position;

    KitchenwarePositionDecreaseClick(AdapterKitchenware a,OrderItem pi,int p){
        adapter=a;
        item=pi;
        position=p;
    }

    @Override
    public void onClick(View v) {

        int left=item.localPosition;
        // localPosition never goes below zero; a tap at zero changes nothing and redraws nothing.
        if(left<=0){return;}
        left--;
        item.localPosition=left;
        item.localType=1;//标识localPosition变化
        adapter.notifyItemChanged(position);

    }
}
