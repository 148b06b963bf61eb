/*
 * Binds OrderRecord entries as rows for orders in use. It shares the row layout and view lookups
 * of AdapterOrderWC and differs in the status text and in which buttons are visible. Each bind
 * loads the store image and fills the time, duration and price fields. It also attaches a row
 * listener and five button listeners, all of which capture the bound position. A null list counts
 * as empty, and setOrders swaps the list reference without notifying RecyclerView.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.model.OrderRecord;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Lists orders in use. The status text is fixed, and only the end and scan buttons are visible.
 * Clicks reach the handler as messages carrying the row's position.
 */
public class AdapterStateUseOrder extends RecyclerView.Adapter<AdapterStateUseOrder.StateUseOrderViewHolder> {
    /**
     * Used only for the Glide request.
     */
    private Context context;
    /**
     * Held by reference, so changes the owner makes to the list appear on the next bind.
     */
    private List<OrderRecord> orders;
    Handler handler;
    public AdapterStateUseOrder(Context context, List<OrderRecord> orders, Handler handler){
        this.context = context;
        this.handler = handler;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if(orders!=null){
            return orders.size();
        }else{
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull StateUseOrderViewHolder holder, int position) {
        if(orders!=null){
            final OrderRecord item = orders.get(position);
            // The placeholder stays in the cover view until the store image has loaded.
            RequestBuilder<Drawable> request = Glide.with(context).load(item.storeImg);
            request.apply(new RequestOptions().placeholder(2131427357));
            request.into(holder.cover);
            // The title view shows the creation time, not a name.
            holder.title.setText(item.createTime);
            holder.status.setText("使用中");
            // All five visibilities are set on every bind, so a holder reused from
            // AdapterOrderWC's layout keeps no button state from an earlier bind.
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.checkInButton.setVisibility(View.GONE);
            holder.endButton.setVisibility(View.VISIBLE);
            holder.scanButton.setVisibility(View.VISIBLE);

            holder.subtitle.setText(item.storeTitle);
            holder.detail.setText(item.getTimeRange());
            // Hours come from getDurationHours; for example 2 yields 共2小时.
            holder.duration.setText("共"+String.valueOf(item.getDurationHours())+"小时");
            holder.hourlyPrice.setText(AppUtils.formatNumber(item.storePrice)+"元/小时");
            // Shows storeOrderPrice, while the rating view below shows getTotalPrice.
            holder.totalPrice.setText(AppUtils.formatNumber(item.storeOrderPrice));

            // cut the total to two decimals when it has more
            String priceStr = ""+item.getTotalPrice();
            if (priceStr.contains(".")) {
                // val is the index just past the second decimal. For 8.126, the dot is at 1 and
                // val is 4, so the text becomes 8.12.
                int val = priceStr.indexOf(".") + 3;
                // For 8.1 (length 3, val 4), substring would throw, so formatNumber formats the
                // whole value instead.
                if (val > priceStr.length() ) {
                    holder.rating.setText(AppUtils.formatNumber(item.getTotalPrice()));
                } else {
                    priceStr = priceStr.substring(0, val);
                    holder.rating.setText(priceStr);
                }
            } else {
                // Taken when the value's text has no dot.
                holder.rating.setText(AppUtils.formatNumber(item.getTotalPrice()));
            }

            // The position is captured at bind time; the handler reads the record from its list.
            holder.itemView.setOnClickListener(new StateUseOrderPositionListener(this, position));

            // Pay, cancel and check-in are hidden here but still send their own what codes if clicked.
            holder.payButton.setOnClickListener(new StateUseOrderPayListener(this, position));

            holder.cancelButton.setOnClickListener(new StateUseOrderCancelListener(this, position));

            holder.checkInButton.setOnClickListener(new StateUseOrderCheckInListener(this, position));

            // End and scan are the visible actions. The receiver tells them apart only by the
            // what code.
            holder.endButton.setOnClickListener(new StateUseOrderEndListener(this, position));

            holder.scanButton.setOnClickListener(new StateUseOrderScanListener(this, position));

        }
    }

    @NonNull
    @Override
    public StateUseOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout id as AdapterOrderWC, so both holders find the same ten views.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131361916, parent, false);
        StateUseOrderViewHolder holder = new StateUseOrderViewHolder(view);
        return holder;
    }

    /**
     * Looks up each child view once per row so a bind only sets values.
     */
    static class StateUseOrderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        TextView status;
        ImageView cover;
        TextView subtitle;
        TextView detail;
        TextView duration;
        TextView hourlyPrice;
        TextView totalPrice;
        TextView rating;
        Button payButton;
        Button cancelButton;
        Button checkInButton;
        Button endButton;
        Button scanButton;

        public StateUseOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title);
            status = itemView.findViewById(R.id.status);
            cover = itemView.findViewById(R.id.cover);
            subtitle = itemView.findViewById(R.id.subtitle);
            detail = itemView.findViewById(R.id.detail);
            duration = itemView.findViewById(R.id.duration);
            hourlyPrice = itemView.findViewById(R.id.hourly_price);
            totalPrice = itemView.findViewById(R.id.total_price);
            rating = itemView.findViewById(R.id.rating);
            // button_1 to button_5 are pay, cancel, check-in, end and scan; only the last two are
            // made visible above.
            payButton = itemView.findViewById(R.id.button_1);
            cancelButton = itemView.findViewById(R.id.button_2);
            checkInButton = itemView.findViewById(R.id.button_3);
            endButton = itemView.findViewById(R.id.button_4);
            scanButton = itemView.findViewById(R.id.button_5);

        }
    }

    /**
     * Swaps the reference only; the caller must notify the adapter afterwards.
     */
    public void setOrders(List<OrderRecord> items) {
        orders = items;
    }
}
