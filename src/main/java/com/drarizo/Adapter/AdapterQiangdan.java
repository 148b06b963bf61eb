/*
 * Binds StoreOrder entries as cleaning-order rows. cleanState picks the action label, the status
 * text and whether both actions are shown. endTime is shown as a date with a one-hour slot. Three
 * listeners are built on every bind from the bound item, so each click refers to the order that
 * row currently shows. The date helpers create a new SimpleDateFormat per call and use the
 * device's default time zone and locale.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
 * Shows cleaning orders. cleanState 2 means waiting and 3 means in progress. Any other value is
 * shown as finished, with both actions hidden. Clicks reach the handler through the Qiangdan
 * click listeners.
 */
public class AdapterQiangdan extends RecyclerView.Adapter<AdapterQiangdan.QiangdanViewHolder> {
    private List<StoreOrder> items;
    /**
     * Used only for the Glide request.
     */
    Context context;
    Handler handler;

    public AdapterQiangdan(Context context, List<StoreOrder> items, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Formats epoch milliseconds as a calendar date. A new formatter is made on each call, so no
     * SimpleDateFormat instance is shared.
     */
    private String formatDate(long longDate){
        Date date = new Date(longDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 24-hour clock; for example 14:05.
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
    public void onBindViewHolder(@NonNull QiangdanViewHolder holder, int position) {
        if(items!=null){
            final StoreOrder item = items.get(position);
            int clean = item.cleanState;
            // Logs each bound state at error level under the tag clean.
            Log.e("clean",""+clean);
            // Both actions are made visible before the branch because the last branch hides them,
            // and a recycled holder would otherwise keep them hidden for a state 2 or 3 order.
            holder.actionText.setVisibility(View.VISIBLE);
            holder.secondaryAction.setVisibility(View.VISIBLE);
        if(clean==2){
            holder.actionText.setText("打扫");
            holder.statusText.setText("等待打扫");
        }else if(clean==3){
            holder.actionText.setText("打扫完成");
            holder.statusText.setText("打扫中");

        }
            else{
            holder.actionText.setVisibility(View.GONE);
            holder.secondaryAction.setVisibility(View.GONE);
            holder.statusText.setText("打扫完成");
        }
            holder.orderSnText.setText(item.orderSn);


            // clean is captured at bind time, so the action click carries the state that was
            // shown. The secondary action and the row listener get only the item.
            holder.actionText.setOnClickListener(new QiangdanOrderClickListener(this, clean, item));
            holder.secondaryAction.setOnClickListener(new QiangdanPasswordClickListener(this, item));
            holder.itemView.setOnClickListener(new QiangdanStoreClickListener(this, item));
            holder.title.setText(item.createTime);
            holder.titleText.setText(item.storeTitle);
            // The slot starts at endTime and ends 3600000 ms, one hour, later. Only the start date
            // is printed, so a slot starting at 23:30 shows that date followed by 23:30-00:30.
            String date = formatDate(item.endTime);
            String startTime = formatTime(item.endTime);
            String endTime = formatTime(item.endTime+3600000);
            holder.timeRange.setText(date+" "+startTime+"-"+endTime);
            // The address parts are joined with no separator between them.
            holder.addressText.setText(item.storeProvince+item.storeCity+item.storeDistrict+item.storeDetailAddress);
            RequestBuilder<Drawable> request = Glide.with(context).load(item.storeImg);
            request.apply(new RequestOptions().placeholder(2131427382));
            request.into(holder.cover);
        }
    }

    @NonNull
    @Override
    public QiangdanViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row view looked up here includes status_text and secondary_action, which
        // AdapterSupervison's holder does not use.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131361900, viewGroup, false);
        return new QiangdanViewHolder(view);
    }
    static class QiangdanViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView actionText;
        TextView title;
        TextView statusText;
        TextView titleText;
        TextView timeRange;
        ImageView cover;
        TextView addressText;
        TextView orderSnText;
        TextView secondaryAction;

        public QiangdanViewHolder(@NonNull View itemView) {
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
            secondaryAction = itemView.findViewById(R.id.secondary_action);
            statusText = itemView.findViewById(R.id.status_text);
        }
    }

    /**
     * Swaps the reference only; call a notify method afterwards so RecyclerView rebinds.
     */
    public void setItems(List<StoreOrder> items) {
        this.items = items;
    }
}
