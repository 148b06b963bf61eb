/*
 * Shows OptionItems as toggle buttons whose background marks whether each option is selected. Each
 * bind sets the button text, picks one of two background drawables from item.selected, and
 * attaches a NearToggleClick given the adapter, the item and its position. A null list shows no
 * buttons.
 */
package com.drarizo.Adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarizo.model.OptionItem;

import java.util.List;

public class AdapterNear extends RecyclerView.Adapter<AdapterNear.NearViewHolder> {

    Handler handler;
    List<OptionItem> items;

    public AdapterNear(List<OptionItem> items, Handler handler)
    {
        this.handler = handler;
        this.items = items;
    }

    static class NearViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        Button button;

        public NearViewHolder(View view)
        {
            super(view);
            itemView = view;
            button = itemView.findViewById(2131230783);
        }
    }

    @Override
    public int getItemCount() {
        if (this.items != null)
        {
            return this.items.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull NearViewHolder holder, int position)
    {
        if (this.items != null)
        {
            OptionItem item = this.items.get(position);
            // 修改UI
            holder.button.setText(item.name);

            // Both branches set a background, so a reused holder never keeps the previous option's
            // look.
            if(item.selected)
            {
                holder.button.setBackgroundResource(2131165269);
            }
            else
            {
                holder.button.setBackgroundResource(2131165270);
            }
            // A new listener on each bind keeps the item and position current for a reused holder.
            holder.button.setOnClickListener(new NearToggleClick(this, item, position));
        }
    }

    @Override
    @NonNull
    public NearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131361915, parent, false);
        NearViewHolder holder = new NearViewHolder(view);
        return holder;
    }
}
