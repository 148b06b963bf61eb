/*
 * Lists FeedbackItem entries, each row showing its creation time, content and a status line. When
 * the item's state is 1, the status reads 已回复 and a reply block with the reply text and its modify
 * time is shown. Any other state reads 等待处理 and hides the reply block. setItems replaces the
 * backing list.
 */
package com.drarizo.Adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.model.FeedbackItem;

import java.util.List;

public class AdapterFeedback extends RecyclerView.Adapter<AdapterFeedback.FeedbackViewHolder>{

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<FeedbackItem> items;
    private Handler handler;

    public AdapterFeedback(Handler handler, List<FeedbackItem> items) {
        this.handler = handler;
        this.items = items;
    }

    /**
     * Looks up the row's text views and the reply container once when the holder is created.
     */
    static class FeedbackViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView titleView;
        TextView statusView;
        TextView contentView;
        TextView replyView;
        TextView replyTimeView;
        LinearLayout replyLayout;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_feedback_view_title);
            statusView = itemView.findViewById(R.id.tv_feedback_view_status);
            contentView = itemView.findViewById(R.id.tv_feedback_view_content);
            replyView = itemView.findViewById(R.id.tv_feedback_view_reply);
            replyTimeView = itemView.findViewById(R.id.tv_feedback_view_time);
            replyLayout = itemView.findViewById(R.id.layout_feedback_view_reply);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        if (items != null) {
            FeedbackItem feedbackItem = items.get(position);
            holder.titleView.setText(feedbackItem.createTime);
            holder.contentView.setText(feedbackItem.content);
            // Only state 1 counts as replied. Every other value, including 0 or negative ones,
            // takes the waiting branch.
            if (1 == feedbackItem.state) {
                holder.statusView.setText("已回复");
                holder.replyView.setText(feedbackItem.reply);
                holder.replyTimeView.setText(feedbackItem.lastModifyTime);
                // Visibility is set in both branches because holders are recycled: a row that
                // showed a reply must hide it again for a waiting item.
                holder.replyLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.statusView.setText("等待处理");
                // GONE rather than INVISIBLE, so the hidden reply block takes no space in the row.
                holder.replyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items!=null ? items.size() : 0;
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_feedback, parent, false);
        return new FeedbackViewHolder(view);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before the new items appear.
     */
    public void setItems(List<FeedbackItem> items) {
        this.items = items;
    }
}
