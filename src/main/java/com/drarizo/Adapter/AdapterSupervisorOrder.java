/*
 * Binds each OrderRecord from the supplied list into one inflated row, showing its create time,
 * member nickname, time range, duration in hours and three formatted money amounts with unit
 * suffixes. The record's state picks the status label and whether the confirm button shows: states
 * 9 and 10 show it, while 11 and every other state hide it. Clicks on the whole row and on the
 * confirm button go to listener objects built with this adapter and the bound position, so any
 * reaction to them happens outside this class.
 */
package com.drarizo.Adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.model.OrderRecord;
import com.drarizo.util.AppUtils;

import java.util.List;

/**
 * Rows for the supervisor order list, over the list given to the constructor. While orders is
 * null, getItemCount returns 0, so onBindViewHolder is never reached.
 */
public class AdapterSupervisorOrder extends RecyclerView.Adapter<AdapterSupervisorOrder.SupervisorOrderHolder>{
    Handler handler;

    private List<OrderRecord> orders;
    /**
     * Stores the caller's list reference itself, so rows read whatever that list holds at bind
     * time.
     */
    public AdapterSupervisorOrder(List<OrderRecord> orders){
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        if (orders != null) {
            return  orders.size();
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(@NonNull SupervisorOrderHolder holder, int position) {
        if (orders != null) {
            OrderRecord order = orders.get(position);
            holder.createTimeText.setText(order.createTime);
            // Every branch sets both the label and the button visibility, because a recycled
            // holder may still carry values from another row's state. The fallback clears the
            // label for any state other than 9, 10 or 11.
            int status = order.state;
            if (9 == status) {
                holder.statusText.setText("等待打扫");
                holder.confirmButton.setVisibility(View.VISIBLE);
            } else if (10 == status) {
                holder.statusText.setText("打扫中");
                holder.confirmButton.setVisibility(View.VISIBLE);
            } else if (11 == status) {
                holder.statusText.setText("打扫完成");
                holder.confirmButton.setVisibility(View.GONE);
            } else {
                holder.statusText.setText("");
                holder.confirmButton.setVisibility(View.GONE);
            }
            holder.memberText.setText(order.memberNickName);
            holder.timeRangeText.setText(order.getTimeRange());
            // Duration and prices come from OrderRecord helpers and AppUtils.formatNumber, and
            // only the unit suffix is added here.
            holder.hoursText.setText(String.valueOf(order.getDurationHours()) + "小时");
            holder.hourlyPriceText.setText(AppUtils.formatNumber(order.storePrice) + "元/小时");
            holder.amountText.setText(AppUtils.formatNumber(order.storeOrderPrice) + "元");
            holder.totalText.setText(AppUtils.formatNumber(order.getTotalPrice()) + "元");

            // Both listeners are rebuilt on each bind with the position passed in here, replacing
            // the ones left from the holder's previous row.
            holder.itemView.setOnClickListener(new SupervisorOrderPositionClick(this, position));
            holder.confirmButton.setOnClickListener(new SupervisorOrderActionClick(this, position));
        }
    }
    @NonNull
    @Override
    public SupervisorOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflates the row layout by its numeric resource id without attaching it, since
        // RecyclerView attaches the returned view itself.
        View view = layoutInflater.inflate(2131361919, parent, false);
        return new SupervisorOrderHolder(view);
    }
    static class SupervisorOrderHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView createTimeText;
        TextView statusText;
        TextView memberText;
        TextView timeRangeText;
        TextView hoursText;
        TextView hourlyPriceText;
        TextView amountText;
        TextView totalText;
        Button confirmButton;

        public SupervisorOrderHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Field names and view ids do not match: the create time goes into orderName, the
            // member into orderRemark and the time range into orderShop.
            createTimeText = itemView.findViewById(R.id.orderName);
            statusText = itemView.findViewById(R.id.orderStatus);
            memberText = itemView.findViewById(R.id.orderRemark);
            timeRangeText = itemView.findViewById(R.id.orderShop);
            hoursText = itemView.findViewById(R.id.orderHours);
            hourlyPriceText = itemView.findViewById(R.id.orderHourlyPrice);
            amountText = itemView.findViewById(R.id.orderAmount);
            totalText = itemView.findViewById(R.id.orderTotal);
            confirmButton = itemView.findViewById(R.id.orderConfirmButton);

        }
    }
}
