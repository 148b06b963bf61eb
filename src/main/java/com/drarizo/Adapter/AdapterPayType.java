/*
 * Binds SelectionState entries as rows of payment choices. Each row has a label, an icon picked by
 * the entry's level, and a checked or unchecked image. A label containing 余额 also shows the
 * balance string passed to the constructor. The entries are held by reference, so flag changes
 * made to them appear once the adapter is notified and rebinds.
 */
package com.drarizo.Adapter;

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
import com.drarizo.model.SelectionState;

import java.util.List;

/**
 * Shows rows for payment choices. A tap selects the row and reports its pay type to the handler
 * (PayTypeClickListener). The tick shown comes from each SelectionState's selected flag.
 */
public class AdapterPayType extends RecyclerView.Adapter<AdapterPayType.PayTypeViewHolder>{
    List<SelectionState> items;
    Handler handler;
    /**
     * Text placed after the ¥ sign on balance rows; it is neither parsed nor formatted here.
     */
    private String balance;

    public AdapterPayType(List<SelectionState> items,Handler handler,String balance){
        this.handler = handler;
        this.items = items;
        this.balance = balance;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if(items!=null){
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeViewHolder holder, int position) {
        if(items!=null){
            SelectionState item = items.get(position);
            String title = item.label;
            // The label text decides whether a row is the balance row. Other rows hide the balance
            // with INVISIBLE, which keeps its space in the layout, unlike GONE.
            if(title.contains("余额")){
                holder.title.setText(title+"(可用余额)");
                holder.balance.setText("¥"+this.balance);
                holder.balance.setVisibility(View.VISIBLE);
            }else{
                holder.title.setText(title);
                holder.balance.setVisibility(View.INVISIBLE);
            }
            // The icon follows the entry's level, not its position; iconForType supplies the
            // fallback.
            holder.icon.setImageResource(iconForType(item.level));
            // Both branches set an image, so a recycled row never keeps the tick from its previous
            // entry.
            if(item.selected){
                holder.check.setImageResource(2131427340);
            }else{
                holder.check.setImageResource(2131427381);
            }
        }
    }
    @NonNull
    @Override
    public PayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131361917, viewGroup, false);
        PayTypeViewHolder holder = new PayTypeViewHolder(view);
        // The listener is attached once per holder, and getAdapterPosition is read at click time.
        holder.itemView.setOnClickListener(new PayTypeClickListener(this, holder));
        return holder;
    }

    /**
     * Levels 1 to 5 each map to their own drawable. Any other level, such as 0 or 6, keeps the
     * initial value, which is the same drawable as level 1.
     */
    private int iconForType(int type) {
        int resId = 2131427364;
        switch (type) {
            case 1:
                resId = 2131427364;
                break;
            case 2:
                resId = 2131427365;
                break;
            case 3:
                resId = 2131427366;
                break;
            case 4:
                resId = 2131427367;
                break;
            case 5:
                resId = 2131427368;
                break;
        }
        return resId;
    }

    /**
     * Caches the label, balance, icon and check views once per row.
     */
    static class PayTypeViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        ImageView icon;
        ImageView check;
        TextView balance;

        public PayTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.pay_type_name);
            balance = itemView.findViewById(R.id.balance);
            icon = itemView.findViewById(R.id.icon);
            check = itemView.findViewById(R.id.check);

        }
    }

}
