/*
 * Shows OrderRecord entries as cards, using the same view_business_order layout and the same
 * fields as the general business order list. The status label here is always 使用中, whatever the
 * record's state is. Amounts go through AppUtils.formatNumber. The card and its two buttons get
 * listeners built with this adapter, and the card's listener also gets the row position. setOrders
 * replaces the backing list.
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

public class AdapterBusinessUseOrder extends RecyclerView.Adapter<AdapterBusinessUseOrder.BusinessUseOrderViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<OrderRecord> orders;
    Handler handler;

    public AdapterBusinessUseOrder(Handler handler, List<OrderRecord> orders) {
        this.handler = handler;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessUseOrderViewHolder holder, int position) {
        if (orders != null) {
            OrderRecord orderRecord = orders.get(position);
            holder.titleView.setText(orderRecord.createTime);
            // Fixed label: the record's state field is not read here, so every row shows the same
            // status.
            holder.statusView.setText("使用中");
            holder.nameView.setText(orderRecord.memberNickName);
            holder.timeRangeView.setText(orderRecord.getTimeRange());
            // For a record whose getDurationHours() is 2, this shows 共2小时.
            holder.durationView.setText("共" + String.valueOf(orderRecord.getDurationHours()) + "小时");
            // Only the hourly price carries the 元/小时 suffix; the order price and total below it
            // are bare numbers.
            holder.hourlyPriceView.setText(AppUtils.formatNumber(orderRecord.storePrice) + "元/小时");
            holder.rawPriceView.setText(AppUtils.formatNumber(orderRecord.storeOrderPrice));
            holder.totalView.setText(AppUtils.formatNumber(orderRecord.getTotalPrice()));
            // Listeners are recreated on each bind so the position they capture belongs to the row
            // now in this holder.
            holder.itemView.setOnClickListener(new BusinessUseOrderPositionClick(this, position));
            holder.firstButton.setOnClickListener(new BusinessUseOrderEmptyClick(this));
            holder.secondButton.setOnClickListener(new BusinessUseOrderIdleClick(this));
        }
    }

    @NonNull
    @Override
    public BusinessUseOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_business_order, parent, false);
        return new BusinessUseOrderViewHolder(view);
    }

    /**
     * Replaces the reference only; the caller must notify the adapter before the list shows the
     * change.
     */
    public void setOrders(List<OrderRecord> orders) {
        this.orders = orders;
    }

    /**
     * Holds references to each card view, looked up once when the holder is created.
     */
    static class BusinessUseOrderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView titleView;
        TextView statusView;
        TextView nameView;
        TextView timeRangeView;
        TextView durationView;
        TextView hourlyPriceView;
        TextView rawPriceView;
        TextView totalView;
        Button firstButton;
        Button secondButton;

        public BusinessUseOrderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_order_business_order_title);
            statusView = itemView.findViewById(R.id.tv_order_business_order_status);
            nameView = itemView.findViewById(R.id.tv_order_business_order_person_name);
            timeRangeView = itemView.findViewById(R.id.tv_order_business_order_plate);
            durationView = itemView.findViewById(R.id.tv_order_business_order_duration);
            hourlyPriceView = itemView.findViewById(R.id.tv_order_business_order_raw_hour_price);
            rawPriceView = itemView.findViewById(R.id.tv_order_business_order_raw_price);
            totalView = itemView.findViewById(R.id.tv_order_business_order_total);
            firstButton = itemView.findViewById(R.id.btn_order_business_order_first);
            secondButton = itemView.findViewById(R.id.btn_order_business_order_second);
        }
    }
}
