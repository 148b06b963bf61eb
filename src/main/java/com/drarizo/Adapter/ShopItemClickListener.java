/*
 * On a click, reads the holder's current adapter position and sends it under "position" with
 * message code 8 to the AdapterShop handler. It sends only while the adapter's items list and
 * handler are both non-null, and reading the position at click time keeps it current after rows
 * move.
 */
package com.drarizo.Adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class ShopItemClickListener implements View.OnClickListener {
    final AdapterShop adapter;
    final AdapterShop.ShopViewHolder holder;

    ShopItemClickListener(AdapterShop adapter, AdapterShop.ShopViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.items != null) {
            int position = holder.getAdapterPosition();
            if (adapter.handler != null) {
                Message message = new Message();
                message.what = 8;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                message.setData(bundle);
                adapter.handler.sendMessage(message);
            }
        }
    }
}
