/*
 * Binds MessageItems to rows showing a title, a creation time and the body text, taken from the
 * message's defaultName, createTime and content. A null list shows no rows. setItems swaps the
 * list without notifying RecyclerView, so the caller starts the redraw.
 */
package com.drarizo.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarizo.UI.MyMessageActivity;
import com.drarizo.model.MessageItem;

import java.util.List;

public class AdapterMessage extends RecyclerView.Adapter<AdapterMessage.MessageViewHolder>
{
    private MyMessageActivity activity;
    private List<MessageItem> items;

    public AdapterMessage(MyMessageActivity activity, List<MessageItem> items)
    {
        this.activity = activity;
        this.items = items;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder
    {
        View itemView;

        TextView titleView;
        TextView timeView;
        TextView bodyView;

        public MessageViewHolder(View view)
        {
            super(view);
            itemView = view;

            titleView = itemView.findViewById(2131231245);
            timeView = itemView.findViewById(2131231246);
            bodyView = itemView.findViewById(2131231244);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position)
    {
        if (this.items != null)
        {
            MessageItem message = this.items.get(position);

            // The title comes from defaultName, and the time string is shown as stored, with no
            // formatting.
            holder.titleView.setText(message.defaultName);
            holder.timeView.setText(message.createTime);
            holder.bodyView.setText(message.content);
        }
    }

    @Override
    public int getItemCount()
    {
        if (this.items != null)
        {
            return this.items.size();
        }
        return 0;
    }

    @Override
    @NonNull
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131361914, parent, false);
        MessageViewHolder holder = new MessageViewHolder(view);

        return holder;
    }

    /**
     * Reference swap only; changes reach the screen after a notify call on this adapter.
     */
    public void setItems(List<MessageItem> items)
    {
        this.items = items;
    }
}
