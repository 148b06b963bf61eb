/*
 * Binds OrderRecord entries into RecyclerView rows. Each row gets the store image through Glide,
 * plus time, duration and price fields taken from the record. onCreateViewHolder inflates a row
 * and caches its child views once in OrderWCViewHolder. onBindViewHolder then rewrites every view
 * and listener on each bind, so a recycled row carries nothing over from the order it showed
 * before. The list is held by reference, a null list counts as empty, and setOrders swaps it.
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
 * Lists finished orders. Every row shows the same fixed status text and no action buttons. Row
 * clicks and button clicks reach the handler as messages that carry the row's position.
 */
public class AdapterOrderWC extends RecyclerView.Adapter<AdapterOrderWC.OrderWCViewHolder>{
    /**
     * Used only for the Glide request; the inflater in onCreateViewHolder takes its context from
     * the parent view.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to this list appear on the next
     * bind.
     */
    private List<OrderRecord> orders;
    Handler handler;
    public AdapterOrderWC(Context context,List<OrderRecord> items,Handler handler){
        this.context = context;
        this.handler = handler;
        orders = items;
    }

    @Override
    public int getItemCount() {
        // A null list, as when the constructor or setOrders was given null, counts as zero rows,
        // so nothing is bound.
        if(orders!=null){
            return orders.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrderWCViewHolder holder, int position) {
        if(orders!=null){
            // RecyclerView only asks for positions below getItemCount; if the list changes without
            // a notify call, this get can go out of range.
            final OrderRecord item = orders.get(position);
            RequestBuilder<Drawable> request = Glide.with(context).load(item.storeImg);
            // The placeholder drawable stays in the cover view until the store image has loaded.
            request.apply(new RequestOptions().placeholder(2131427357));
            request.into(holder.cover);
            // The title view shows the record's creation time, not a name.
            holder.title.setText(item.createTime);
            holder.status.setText("已完成");
            // Visibility is set on every bind because a recycled holder keeps the state of its
            // last binding. The same layout id is inflated by AdapterStateUseOrder, which shows
            // the end and scan buttons; this adapter shows none.
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.checkInButton.setVisibility(View.GONE);
            holder.endButton.setVisibility(View.GONE);
            holder.scanButton.setVisibility(View.GONE);

            holder.subtitle.setText(item.storeTitle);
            holder.detail.setText(item.getTimeRange());
            // Hours come from getDurationHours; for example 3 yields 共3小时.
            holder.duration.setText("共"+String.valueOf(item.getDurationHours())+"小时");
            holder.hourlyPrice.setText(AppUtils.formatNumber(item.storePrice)+"元/小时");
            // This view shows storeOrderPrice through formatNumber, while the rating view below
            // shows getTotalPrice.
            holder.totalPrice.setText(AppUtils.formatNumber(item.storeOrderPrice));

            // cut the total to two decimals when it has more
            String priceStr = ""+item.getTotalPrice();
            if (priceStr.contains(".")) {
                // val is the index just past the second decimal. For 12.3456, the dot is at 2 and
                // val is 5, so substring gives 12.34; the value is truncated, not rounded.
                int val = priceStr.indexOf(".") + 3;
                // With fewer than two decimals, as in 12.5 (length 4, val 5), substring would
                // throw, so the value goes through formatNumber instead. For 12.34, val equals the
                // length and the whole string is kept.
                if (val > priceStr.length() ) {
                    holder.rating.setText(AppUtils.formatNumber(item.getTotalPrice()));
                } else {
                    priceStr = priceStr.substring(0, val);
                    holder.rating.setText(priceStr);
                }
            } else {
                // Taken when the value's text has no dot at all.
                holder.rating.setText(AppUtils.formatNumber(item.getTotalPrice()));
            }

            // Each listener keeps the position from this bind; the handler reads the record from its list.
            holder.itemView.setOnClickListener(new OrderWCPositionClick(this, position));

            holder.payButton.setOnClickListener(new OrderWcPayListener(this, position));

            holder.cancelButton.setOnClickListener(new OrderWcCancelListener(this, position));

            holder.checkInButton.setOnClickListener(new OrderWcCheckInListener(this, position));

            holder.endButton.setOnClickListener(new OrderWcEndListener(this, position));

            holder.scanButton.setOnClickListener(new OrderWcScanListener(this, position));

        }
    }

    @NonNull
    @Override
    public OrderWCViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the row itself; passing the parent still lets
        // the row's layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131361916, viewGroup, false);
        OrderWCViewHolder holder = new OrderWCViewHolder(view);
        return holder;
    }

    /**
     * Finds each child view once when the row is created, so a bind only sets values and never
     * searches the view tree.
     */
    static class OrderWCViewHolder extends RecyclerView.ViewHolder {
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

        public OrderWCViewHolder(@NonNull View itemView) {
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
            // button_1 to button_5 map to pay, cancel, check-in, end and scan, in that order.
            // AdapterStateUseOrder uses the same mapping on the same layout.
            payButton = itemView.findViewById(R.id.button_1);
            cancelButton = itemView.findViewById(R.id.button_2);
            checkInButton = itemView.findViewById(R.id.button_3);
            endButton = itemView.findViewById(R.id.button_4);
            scanButton = itemView.findViewById(R.id.button_5);

        }
    }

    /**
     * Only swaps the reference. The caller must call a notify method afterwards, or the rows
     * already on screen and the item count RecyclerView holds stay stale.
     */
    public void setOrders(List<OrderRecord> items) {
        orders = items;
    }


}
