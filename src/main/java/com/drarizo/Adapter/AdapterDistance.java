/*
 * Turns a list of OptionItem choices into a RecyclerView of buttons, reusing the view_amount
 * layout and its ibtn_amount button. Each button shows the item name, with a blue rounded
 * background when the item is selected and a gray one otherwise. Clicks go to a
 * DistanceToggleClick built from this adapter, the item and the row position. The given Handler is
 * kept in a package-visible field.
 */
package com.drarizo.Adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarizo.R;
import com.drarizo.model.OptionItem;

import java.util.List;

public class AdapterDistance extends RecyclerView.Adapter<AdapterDistance.DistanceViewHolder> {

    List<OptionItem> items;
    Handler handler;

    public AdapterDistance(List<OptionItem> items, Handler handler) {
        this.handler = handler;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no position is ever bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DistanceViewHolder holder, int position) {
        if (items != null){
            OptionItem item = items.get(position);
            holder.button.setText(item.name);

            // Both branches set a background so a recycled holder never keeps the blue look of an
            // item it showed before.
            if (item.selected) {
                holder.button.setBackgroundResource(R.drawable.button_radius_solid_blue);
            }else {
                holder.button.setBackgroundResource(R.drawable.button_radius_solid_gray);
            }

            // A new listener on every bind ties the click to this row's current item and position.
            holder.button.setOnClickListener(new DistanceToggleClick(this, item, position));
        }
    }

    @NonNull
    @Override
    public DistanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_amount, parent, false);

        return new DistanceViewHolder(view);
    }

    static class DistanceViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        Button button;

        public DistanceViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            button = itemView.findViewById(R.id.ibtn_amount);
        }
    }
}
