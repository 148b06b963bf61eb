package com.drarizo.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarizo.UI.KitchenInfoActivity;
import com.drarizo.model.StoreInfo;

class KitchenInfoClick implements View.OnClickListener{
        final AdapterKitchen adapter;
        final AdapterKitchen.KitchenViewHolder holder;

        KitchenInfoClick(AdapterKitchen a, AdapterKitchen.KitchenViewHolder h){
            adapter=a;
            holder=h;
        }
        @Override
        public void onClick(View v) {
            if(adapter.items!=null){
                // Read at click time, not bind time, so the position reflects rows added or
                // removed since binding; a row with no position yet (data changed, layout
                // pending) or no longer in the list opens nothing.
                int p=holder.getAdapterPosition();
                if(p==RecyclerView.NO_POSITION) return;
                StoreInfo currentInfo=adapter.items.get(p);
                // The store is kept in the application before the activity starts.
                adapter.app.setCurrentStore(currentInfo);//传递点击的信息
                Intent i=new Intent(adapter.activity, KitchenInfoActivity.class);
                adapter.activity.startActivity(i);
            }
        }
    }
