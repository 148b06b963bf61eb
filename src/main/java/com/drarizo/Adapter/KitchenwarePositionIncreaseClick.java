package com.drarizo.Adapter;

import android.view.View;

import com.drarizo.model.OrderItem;

//加
class KitchenwarePositionIncreaseClick implements View.OnClickListener  {
    final AdapterKitchenware adapter;
    final OrderItem item;
    final int position;

    KitchenwarePositionIncreaseClick(AdapterKitchenware a,OrderItem pi,int p){
        adapter=a;
        item=pi;
        position=p;
    }

    @Override
    public void onClick(View v) {
        int left=item.localPosition;
        int  sumD=item.localCount+left+1;
        // localCount plus localPosition may not pass num: with num 5, A 2 and B 3, the tap is ignored.
        if(sumD>item.num) {return;}
        left++;
        item.localPosition=left;
        item.localType=1;//标识localPosition变化
        adapter.notifyItemChanged(position);
    }
}
