/*
 * Binds OrderRecords to order cards. Each card shows the store image and name, the order's
 * creation time, status text, time range, hour count, hourly and order prices, and a total amount.
 * The order state decides the status text and which of the five action buttons appear. The card
 * and every button get a click listener carrying the adapter and the position, created anew on
 * each bind. The total is cut to at most two decimals by slicing its text when the fraction is
 * longer.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.model.OrderRecord;
import com.drarizo.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterOrder extends RecyclerView.Adapter<AdapterOrder.OrderViewHolder> {

    /**
     * Null means the list shows no rows.
     */
    private List<OrderRecord> items;
    /**
     * Used for Glide loads of the store image.
     */
    private Context context;

    Handler handler;

    public AdapterOrder(Context context, List<OrderRecord> items, Handler handler)
    {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder
    {
        View itemView;

        TextView titleView;
        TextView statusView;

        ImageView imageView;

        TextView nameView;
        TextView dateView;
        TextView durationView;

        TextView priceView;
        TextView totalView;
        TextView amountView;

        Button payButton;

        Button cancelButton;
        Button checkInButton;
        Button endButton;
        Button scanButton;

        public OrderViewHolder(View view)
        {
            super(view);
            itemView = view;

            titleView = itemView.findViewById(2131231260);
            statusView = itemView.findViewById(2131231259);

            imageView = itemView.findViewById(2131230970);

            nameView = itemView.findViewById(2131231238);
            dateView = itemView.findViewById(2131231299);
            durationView = itemView.findViewById(2131231292);

            priceView = itemView.findViewById(2131231277);
            totalView = itemView.findViewById(2131231218);
            amountView = itemView.findViewById(2131231290);

            payButton = itemView.findViewById(2131230790);
            cancelButton = itemView.findViewById(2131230762);
            checkInButton = itemView.findViewById(2131230801);
            endButton = itemView.findViewById(2131230788);
            scanButton = itemView.findViewById(2131230764);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position)
    {
        if (this.items != null) {

            OrderRecord order = this.items.get(position);

            // Loads the store image, with the placeholder drawable shown until it arrives.
            RequestBuilder<Drawable> builder = Glide.with(this.context).load(order.storeImg);

            RequestOptions options = new RequestOptions();
            options = options.placeholder(2131427357);
            builder.apply(options);

            builder.into(holder.imageView);

            // The card's header line shows the order's creation time.
            holder.titleView.setText(order.createTime);

            // 1 and 2 are unpaid (pay, cancel). 3 is paid (check in). 5 is in use (end, scan). 4 and
            // 6 (finished), -1, 7, 9, 10 and 11 show no buttons. Each branch sets all five buttons, because
            // reused holders would otherwise keep the previous order's buttons.
            int state = order.state;

            // 状态 1:未支付
            if(1 == state || 2 == state)
            {
                holder.statusView.setText("未付款");
                holder.payButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(3 == state)
            {
                holder.statusView.setText("已付款");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.VISIBLE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(5 == state)
            {
                holder.statusView.setText("使用中");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.VISIBLE);
                holder.scanButton.setVisibility(View.VISIBLE);
            }
            else if(4 == state || 6 == state)
            {
                holder.statusView.setText("已完成");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(-1 == state)
            {
                holder.statusView.setText("已取消");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(7 == state)
            {
                holder.statusView.setText("已关闭");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(9 == state)
            {
                holder.statusView.setText("等待打扫");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(10 == state)
            {
                holder.statusView.setText("打扫中");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }
            else if(11 == state)
            {
                holder.statusView.setText("打扫完成");
                holder.payButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.checkInButton.setVisibility(View.GONE);
                holder.endButton.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
            }

            holder.nameView.setText(order.storeTitle);

            // Time range and hour count come from OrderRecord helpers; for three hours the
            // duration reads 共3小时.
            String dateText = order.getTimeRange();
            holder.dateView.setText(dateText);

            int hours = order.getDurationHours();
            holder.durationView.setText("共" + String.valueOf(hours) + "小时");

            // Hourly store price with 元/小时 appended, then the order price as a bare formatted
            // number.
            holder.priceView.setText(AppUtils.formatNumber(order.storePrice) + "元/小时");
            holder.totalView.setText(AppUtils.formatNumber(order.storeOrderPrice));

            // String concatenation gives the plain Java text of the total, which the slicing below
            // works on.
            String priceText = "" + order.getTotalPrice();

            // With a decimal point, keep up to two digits after it, with no rounding. 12.345 has
            // the point at index 2, so endIndex 5 gives 12.34, and 12.34 itself has length 5 and
            // is kept whole. 12.5 gives endIndex 5, past its length 4, so formatNumber formats it
            // instead.
            if(priceText.contains(".")) {

                int index = priceText.indexOf(".");
                int endIndex = index + 3;

                if(endIndex > priceText.length())
                {
                    holder.amountView.setText(AppUtils.formatNumber(order.getTotalPrice()));
                }
                else
                {
                    holder.amountView.setText(priceText.substring(0, endIndex));
                }
            }
            else
            {
                // No decimal point in the text, so formatNumber formats the value directly.
                holder.amountView.setText(AppUtils.formatNumber(order.getTotalPrice()));
            }

            // The card and each button get new listeners holding this bind's position, replacing
            // any set by an earlier bind of the same holder.
            holder.itemView.setOnClickListener(new OrderPositionClick(this, position));

            holder.payButton.setOnClickListener(new OrderPayClick(this, position));
            holder.cancelButton.setOnClickListener(new OrderCancelClick(this, position));
            holder.checkInButton.setOnClickListener(new OrderCheckInClick(this, position));
            holder.endButton.setOnClickListener(new OrderEndClick(this, position));
            holder.scanButton.setOnClickListener(new OrderScanClick(this, position));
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
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(2131361916, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        return holder;
    }

    /**
     * Swaps the list only; the caller must notify RecyclerView for the cards to redraw.
     */
    public void setItems(List<OrderRecord> items)
    {
        this.items = items;
    }

}
