/*
 * Shows OrderRecord entries as cards inflated from view_business_order, one card per order.
 * Binding fills each card from the record: the creation time, a status label chosen from the
 * numeric state, and the member nickname. It also shows the time range, the hour count, the hourly
 * price, the order price and the total, with amounts passed through AppUtils.formatNumber. The
 * card and its two buttons get listeners built with this adapter, and the card's listener also
 * gets the row position. setOrders replaces the list behind the cards.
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

public class AdapterBusinessOrder extends RecyclerView.Adapter<AdapterBusinessOrder.BusinessOrderViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows and nothing is bound.
     */
    private List<OrderRecord> orders;
    /**
     * Package-private, so classes in this package that are given the adapter can read it directly.
     */
    Handler handler;

    public AdapterBusinessOrder(Handler handler, List<OrderRecord> orders) {
        this.handler = handler;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessOrderViewHolder holder, int position) {
        if (orders != null) {
            OrderRecord orderRecord = orders.get(position);
            holder.titleView.setText(orderRecord.createTime);
            // Each listed state code maps to one fixed label. A state not listed here, such as 2,
            // 4 or 8, sets no text, so the status view keeps whatever it showed before.
            if (1 == orderRecord.state) {
                holder.statusView.setText("未付款");
            } else if (3 == orderRecord.state) {
                holder.statusView.setText("已付款");
            } else if (5 == orderRecord.state) {
                holder.statusView.setText("使用中");
            }
            else if (6 == orderRecord.state) {
                holder.statusView.setText("已完成");
            }
            else if (-1 == orderRecord.state) {
                holder.statusView.setText("已取消");
            }
            else if (7 == orderRecord.state) {
                holder.statusView.setText("已关闭");
            }
            else if (9 == orderRecord.state) {
                holder.statusView.setText("等待打扫");
            }
            else if (10 == orderRecord.state) {
                holder.statusView.setText("打扫中");
            }
            else if (11 == orderRecord.state) {
                holder.statusView.setText("打扫完成");
            }
            holder.nameView.setText(orderRecord.memberNickName);
            holder.timeRangeView.setText(orderRecord.getTimeRange());
            // The text is built as 共 + hours + 小时, so a getDurationHours() of 3 shows 共3小时.
            holder.durationView.setText("共" + String.valueOf(orderRecord.getDurationHours()) + "小时");
            // Only the hourly price gets the 元/小时 suffix; the order price and getTotalPrice() on
            // the next two lines are shown as bare formatted numbers.
            holder.hourlyPriceView.setText(AppUtils.formatNumber(orderRecord.storePrice) + "元/小时");
            holder.rawPriceView.setText(AppUtils.formatNumber(orderRecord.storeOrderPrice));
            holder.totalView.setText(AppUtils.formatNumber(orderRecord.getTotalPrice()));
            // Listeners are rebuilt on each bind so the captured position matches the row this
            // recycled holder now shows.
            holder.itemView.setOnClickListener(new BusinessOrderPositionClick(this, position));
            holder.firstButton.setOnClickListener(new BusinessOrderEmptyClick(this));
            holder.secondButton.setOnClickListener(new BusinessOrderIdleClick(this));
        }
    }

    @NonNull
    @Override
    public BusinessOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_business_order, parent, false);
        return new BusinessOrderViewHolder(view);
    }

    /**
     * Only swaps the reference. The RecyclerView shows the new list only after the caller notifies
     * the adapter, for example with notifyDataSetChanged().
     */
    public void setOrders(List<OrderRecord> orders) {
        this.orders = orders;
    }

    /**
     * Looks up every child view once when the holder is created, so binding only has to set text
     * and listeners.
     */
    static class BusinessOrderViewHolder extends RecyclerView.ViewHolder {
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

        public BusinessOrderViewHolder(View itemView) {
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
