package com.drarizo.Adapter;

import android.view.View;

import com.drarizo.model.OrderItem;

//加
class KitchenwareCountIncreaseClick implements View.OnClickListener  {
    final AdapterKitchenware adapter;
    final OrderItem item;
    final int position;

    KitchenwareCountIncreaseClick(AdapterKitchenware a,OrderItem pi,int p){
        adapter=a;
        item=pi;
        position=p;
    }

    @Override
    public void onClick(View v) {
        int left=item.localPosition;
        int  counted=item.localCount;
        int  sumD=counted+left+1;
        // Same cap as for localPosition: localCount plus localPosition stays at most num, so with num 4, A
        // 1 and B 3 nothing changes.
        if(sumD>item.num) {return;}
        item.localType=2;//标识localCount变化
        counted++;
        item.localCount=counted;
        adapter.notifyItemChanged(position);
    }
}
