/*
 * Shows one row per OrderItem: its name, unit price and quantity, plus two adjustable figures,
 * localPosition and localCount, each flanked by its own stepper buttons. Every bind creates four
 * new click listeners that carry the adapter, that item and its adapter position, so a reused
 * holder acts on the row it currently shows. The list is held as given, and a null list gives zero
 * rows.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.model.OrderItem;
import com.drarizo.util.AppUtils;

import java.util.List;

/**
 * One row per order item, with a minus and a plus button for each of its two counts.
 */
public class AdapterKitchenware extends RecyclerView.Adapter<AdapterKitchenware.KitchenwareViewHolder>
{
    private List<OrderItem> items;
    private Context context;
    private Handler handler;

    public AdapterKitchenware(Context context, Handler handler, List<OrderItem> items)
    {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    /**
     * Holds the row's views in three groups: item details, the localPosition stepper and the
     * localCount stepper.
     */
    static class KitchenwareViewHolder extends RecyclerView.ViewHolder
    {
        View itemView;

        TextView nameView;
        TextView priceView;
        TextView quantityView;
        Button minusButton;
        TextView stockView;
        Button plusButton;
        Button countMinusButton;
        TextView totalView;
        Button countPlusButton;

        public KitchenwareViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;

            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(2131231269);
            quantityView = itemView.findViewById(2131231255);

            minusButton = itemView.findViewById(2131230765);
            stockView = itemView.findViewById(2131231214);
            plusButton = itemView.findViewById(2131230766);

            countMinusButton = itemView.findViewById(2131230781);
            totalView = itemView.findViewById(2131231247);
            countPlusButton = itemView.findViewById(2131230782);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull KitchenwareViewHolder holder, int position)
    {
        if (this.items != null) {
            OrderItem item = this.items.get(position);

            holder.nameView.setText(item.itemName);
            holder.priceView.setText(AppUtils.formatNumber(item.price));
            holder.quantityView.setText(String.valueOf(item.num));
            // stockView shows localPosition and totalView shows localCount.
            holder.stockView.setText(String.valueOf(item.localPosition));
            holder.totalView.setText(String.valueOf(item.localCount));

            // Listeners are replaced on every bind, so a reused holder never keeps the previous
            // item; each carries the item and the position it had at bind time.
            holder.minusButton.setOnClickListener(new KitchenwarePositionDecreaseClick(this, item, position));
            holder.plusButton.setOnClickListener(new KitchenwarePositionIncreaseClick(this, item, position));
            holder.countMinusButton.setOnClickListener(new KitchenwareCountDecreaseClick(this, item, position));
            holder.countPlusButton.setOnClickListener(new KitchenwareCountIncreaseClick(this, item, position));
        }
    }

    @Override
    public int getItemCount() {
        if(null != this.items)
        {
            return this.items.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    @NonNull
    public KitchenwareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflated layout must contain every view id the holder looks up, or those fields come
        // back null.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131361911, parent, false);
        KitchenwareViewHolder holder = new KitchenwareViewHolder(view);
        return holder;
    }
}
