/*
 * Lists OrderItems as tag buttons labelled with the item name and quantity. The buttons are plain
 * labels, because no click listener is set on them. setItems replaces the list without notifying
 * RecyclerView, and a null list shows no tags.
 */
package com.drarizo.Adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarizo.model.OrderItem;

import java.util.List;

public class AdapterKitchenwareTag extends RecyclerView.Adapter<AdapterKitchenwareTag.KitchenwareTagViewHolder>
{
    private Handler handler;
    private List<OrderItem> items;

    public AdapterKitchenwareTag(List<OrderItem> items, Handler handler)
    {
        this.handler = handler;
        this.items = items;
    }

    static class KitchenwareTagViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        Button tagButton;
        public KitchenwareTagViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            tagButton = itemView.findViewById(2131230779);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull KitchenwareTagViewHolder holder, int position)
    {
        if (this.items != null) {
            OrderItem item = this.items.get(position);

            // The label is the name, a space, an asterisk and the count; an item named Tea with
            // num 2 shows Tea *2.
            holder.tagButton.setText(item.itemName + " *" + item.num);
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    @NonNull
    public KitchenwareTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(2131361913, parent, false);
        KitchenwareTagViewHolder holder = new KitchenwareTagViewHolder(view);
        return holder;
    }

    /**
     * Swaps the list reference only; a notify call must follow for the tag buttons to update.
     */
    public void setItems(List<OrderItem> items)
    {
        this.items = items;
    }

}
