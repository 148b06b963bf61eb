/*
 * Shows each TimeSlot as a button labelled with its time string and picks one of two background
 * drawables from the slot's selected flag. Each bind attaches a TimeRangeClick listener built with
 * this adapter, the slot, its position and the holder. The Handler passed to the constructor is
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
import com.drarizo.model.TimeSlot;

import java.util.List;

/**
 * Button list of time slots. The highlight follows each TimeSlot's selected flag, not
 * selectedCount.
 */
public class AdapterTime extends RecyclerView.Adapter<AdapterTime.TimeHolder> {
    List<TimeSlot> slots;
    Handler handler;
    int selectedCount = 0;
    String timeRange = "00:00-00:00";
    long startTime;
    long endTime;

    public AdapterTime(List<TimeSlot> slots, Handler handler) {
        this.handler = handler;
        this.slots = slots;
    }

    @Override
    public int getItemCount() {
        if (slots != null) {
            return slots.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public TimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131361920, parent, false);
        return new TimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeHolder holder, int position) {
        if (slots != null) {
            TimeSlot slot = slots.get(position);
            holder.slotButton.setText(slot.timeString);
            // Both branches set the background, so a recycled button does not keep the previous
            // slot's highlight.
            if (slot.selected) {
                holder.slotButton.setBackgroundResource(2131165269);
            } else {
                holder.slotButton.setBackgroundResource(2131165270);
            }
            // A new listener on each bind keeps the click tied to the slot now shown in this
            // holder.
            holder.slotButton.setOnClickListener(new TimeRangeClick(this, slot, position, holder));
        }
    }

    static class TimeHolder extends RecyclerView.ViewHolder {
        View itemView;
        Button slotButton;

         public TimeHolder(View itemView) {
            super(itemView);
            this.itemView  = itemView;
            slotButton = itemView.findViewById(R.id.btnTimeSlot);
        }
    }
}
