/*
 * Binds StoreOrder entries as rows. Each row shows the creation time, store title, order number, a
 * one-hour slot starting at endTime, the joined address and the cover image. Both listeners are
 * built on every bind from the bound item, not from its position. Unlike AdapterQiangdan, this
 * adapter reads no state and never changes a view's visibility, so every row is laid out alike.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.model.StoreOrder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows store orders. The action view sends the grab message (221), and tapping the row opens the
 * order's store (224).
 */
public class AdapterSupervison extends RecyclerView.Adapter<AdapterSupervison.SupervisonViewHolder> {
    private List<StoreOrder> items;
    /**
     * Used only for the Glide request.
     */
    Context context;
    Handler handler;

    public AdapterSupervison(Context context, List<StoreOrder> items, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Formats epoch milliseconds as a date; a new formatter is made per call and uses the device's
     * default time zone.
     */
    private String formatDate(long longDate){
        Date date = new Date(longDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 24-hour clock; for example 09:30.
     */
    private String formatTime(long longDate){
        Date date = new Date(longDate);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    @Override
    public int getItemCount() {
        if(items!=null){
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SupervisonViewHolder holder, int position) {
        if(items!=null){
            final StoreOrder item = items.get(position);
            // The action listener receives the bound item itself, so a later change in position
            // does not change which order it refers to.
            holder.actionText.setOnClickListener(new SupervisonOrderSnClickListener(this, item));

            holder.title.setText(item.createTime);
            holder.titleText.setText(item.storeTitle);
            holder.orderSnText.setText(item.orderSn);
            String date = formatDate(item.endTime);
            String startTime = formatTime(item.endTime);
            String endTime = formatTime(item.endTime+3600000);
            // The end is always one hour after endTime and the note is fixed text. For endTime at
            // 09:30 the row reads 09:30-10:30 共1小时 after the date, and a slot crossing midnight
            // still shows only the start date.
            holder.timeRange.setText(date+" "+startTime+"-"+endTime+" 共1小时");
            // The address parts are joined with no separator between them.
            holder.addressText.setText(item.storeProvince+item.storeCity+item.storeDistrict+item.storeDetailAddress);
            RequestBuilder<Drawable> request = Glide.with(context).load(item.storeImg);
            request.apply(new RequestOptions().placeholder(2131427382));
            request.into(holder.cover);
            // The item is captured at bind time, so the store message always carries the order
            // this row shows.
            holder.itemView.setOnClickListener(new SupervisonStoreClickListener(this, item));

        }
    }

    @NonNull
    @Override
    public SupervisonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A different layout id from AdapterQiangdan's, although the view ids looked up below are
        // the same apart from status_text and secondary_action.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131361899, viewGroup, false);
        return new SupervisonViewHolder(view);
    }
    static class SupervisonViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView actionText;
        TextView title;
        TextView titleText;
        TextView timeRange;
        ImageView cover;
        TextView addressText;
        TextView orderSnText;

        public SupervisonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            actionText = itemView.findViewById(R.id.action_text);
            title = itemView.findViewById(R.id.order_title);
            // Field names and view ids differ: titleText is the address view and shows storeTitle,
            // and orderSnText is the name view.
            titleText = itemView.findViewById(R.id.address);
            timeRange = itemView.findViewById(R.id.time_range);
            cover = itemView.findViewById(R.id.store_cover);
            addressText = itemView.findViewById(R.id.address_detail);
            orderSnText = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Swaps the reference only; a notify call is needed for RecyclerView to rebind.
     */
    public void setItems(List<StoreOrder> items) {
        this.items = items;
    }
}
