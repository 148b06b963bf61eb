/*
 * Lists paged trade records followed by one footer row, and the list grows as pages arrive through
 * appendPage. getItemCount adds one slot to the records, getItemViewType marks the last position
 * as the footer (type 1) and the rest as records (type 0), and onCreateViewHolder builds the
 * matching holder subclass. A record row shows a type label and sign: top-up with a plus sign for
 * type 1, or withdrawal with a minus sign for type 2, whose label also reflects the trade state.
 * The row then shows the time and amount. The footer text follows hasMorePages, which appendPage
 * recomputes from the page count.
 */
package com.drarizo.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.model.TradePage;
import com.drarizo.model.TradeRecord;
import com.drarizo.util.AppUtils;

import java.util.List;

/**
 * 结算流水
 */
public class AdapterTransaction extends RecyclerView.Adapter<AdapterTransaction.TransactionHolder> {

    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private int currentPage = 0;
    private int totalPages = 0;
    /**
     * True while fewer pages have been loaded than the last reported total, and the footer shows
     * its loading text while it is set.
     */
    private boolean hasMorePages = false;

    private List<TradeRecord> items;

    public AdapterTransaction(Context context, List<TradeRecord> items, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull TransactionHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            if (items != null) {
                TradeRecord item = items.get(position);
                // Types other than 1 and 2 leave the sign empty and do not set the type label.
                String sign = "";
                int type = item.tradeType;
                if (1 == type) {
                    holder.typeText.setText("充值");
                    sign = "+";
                } else if (2 == type) {
                    int state = item.tradeState;
                    if (1 == state) {
                        holder.typeText.setText("取现[等待审核]");
                    } else if (2 == state) {
                        holder.typeText.setText("取现[已到账]");
                    } else {
                        holder.typeText.setText("取现");
                    }
                    sign = "-";
                }
                holder.dateText.setText(item.tradeTime);
                holder.amountText.setText(sign + " \u00A5" + AppUtils.formatNumber(item.tradeMoney));
            }
        } else if (holder instanceof ViewHolderFoot) {
            // A footer at position 0 means there are no records, so the footer is hidden; a reused
            // footer below records shows again.
            if (position == 0) {
                holder.footView.setVisibility(View.GONE);
            } else {
                holder.footView.setVisibility(View.VISIBLE);
            }
            if (hasMorePages) {
                holder.footText.setText("正在加载...");
            } else {
                holder.footText.setText("---我是有底线的---");
            }
        }
    }

    public boolean hasMorePages() {
        return hasMorePages;
    }

    /**
     * The view is not refreshed here. After this call getItemCount is 0, footer included, and the
     * next appendPage counts from page one again.
     */
    public void reset() {
        currentPage = 0;
        totalPages = 0;
        hasMorePages = false;
        items = null;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // The extra slot is the footer, so an empty but non-null list gives a count of 1, with
            // a lone footer at position 0.
            return items.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 records give a count of 4, so position 3 is the footer and positions 0 to 2
        // are records.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View itemView = inflater.inflate(2131361921, parent, false);
                TransactionHolder itemHolder = new ViewHolderItem(itemView);
                return itemHolder;
            case 1:
                View footView = inflater.inflate(2131361907, parent, false);
                TransactionHolder footHolder = new ViewHolderFoot(footView);
                return footHolder;
        }
        return null;
    }

    /**
     * Counts one more loaded page and compares the count with the page's totalPages. With
     * totalPages 3, the first two calls leave hasMorePages true and the third sets it false. A
     * null page changes nothing.
     */
    public void appendPage(TradePage page) {
        if (page != null) {
            totalPages = page.totalPages;
            currentPage++;
            if (currentPage >= totalPages) {
                hasMorePages = false;
            } else {
                hasMorePages = true;
            }
            if (items == null) {
                // The first page's list object is adopted as is, and later pages are appended into
                // that same object with addAll.
                this.items = page.records;
            } else {
                items.addAll(page.records);
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class ViewHolderItem extends TransactionHolder {
        public ViewHolderItem(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.transactionType);
            dateText = itemView.findViewById(R.id.transactionDate);
            amountText = itemView.findViewById(R.id.transactionAmount);
        }
    }

    public class ViewHolderFoot extends TransactionHolder {
        public ViewHolderFoot(View itemView) {
            super(itemView);
            footView = itemView.findViewById(R.id.loadmore);
            footText = itemView.findViewById(R.id.loadText);
        }
    }

    /**
     * Base holder with fields for both row kinds, and each subclass fills only its own views,
     * leaving the others null.
     */
    static class TransactionHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView typeText;
        TextView dateText;
        TextView amountText;
        LinearLayout footView;
        TextView footText;

        public TransactionHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
