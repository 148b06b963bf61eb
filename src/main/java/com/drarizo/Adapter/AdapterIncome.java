/*
 * Feeds a RecyclerView of income trade records grouped by month, with a footer row after the last
 * entry. appendPage turns each TradePage's records into a flat list of TradeItem rows. It inserts
 * a title row whenever the month key changes, and updates the page counters that set the loading
 * flag. getItemViewType maps each position to 0 (title), 1 (record) or 2 (footer),
 * onCreateViewHolder builds the matching holder subclass, and onBindViewHolder fills it by
 * checking that subclass. reset clears the rows and counters so the next appendPage starts a fresh
 * grouping.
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

import cn.smssdk.gui.R;

import com.drarizo.model.TradeItem;
import com.drarizo.model.TradePage;
import com.drarizo.model.TradeRecord;
import com.drarizo.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterIncome extends RecyclerView.Adapter<AdapterIncome.IncomeViewHolder> {

    /**
     * Flattened rows, title and record TradeItems in display order. Null means nothing is loaded
     * and makes the adapter report zero rows, not even the footer.
     */
    private List<TradeItem> items;

    /**
     * Fetched again from the parent's context on each onCreateViewHolder call.
     */
    private LayoutInflater inflater;
    private Handler handler;

    /**
     * True while pageCount is below totalPages; the footer then shows the loading text, otherwise
     * the end-of-list text.
     */
    private boolean loading = false;
    /**
     * Number of pages passed to appendPage since construction or the last reset.
     */
    private int pageCount = 0;
    /**
     * Page total reported by the most recent page given to appendPage.
     */
    private int totalPages = 0;

    public boolean isLoading()
    {
        return loading;
    }

    public AdapterIncome(List<TradeItem> items, Handler handler)
    {
        this.handler = handler;
        this.items = items;
    }

    /**
     * Month header row, view type 0; only titleView is looked up.
     */
    public class ViewHolderTitle extends IncomeViewHolder
    {
        public ViewHolderTitle(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Record row, view type 1; only the four record text views are looked up, so the title and
     * footer fields stay null.
     */
    public class ViewHolderItem extends IncomeViewHolder
    {
        public ViewHolderItem(View itemView)
        {
            super(itemView);

            nameView = itemView.findViewById(2131231257);
            dateView = itemView.findViewById(2131231288);
            amountView = itemView.findViewById(2131231187);
            typeView = itemView.findViewById(2131231293);
        }
    }

    /**
     * Footer row, view type 2, which getItemViewType returns only for the last position.
     */
    public class ViewHolderFoot extends IncomeViewHolder
    {
        public ViewHolderFoot(View itemView)
        {
            super(itemView);

            footLayout = itemView.findViewById(2131231018);
            footText = itemView.findViewById(2131231229);
        }
    }

    /**
     * Shared base so one adapter type can hold all three row kinds. Each subclass looks up only
     * the views of its own layout and the rest stay null, so code must check the holder's subclass
     * before touching a field.
     */
    static class IncomeViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView dateView;
        TextView amountView;
        TextView typeView;

        LinearLayout footLayout;
        TextView footText;

        TextView titleView;

        /**
         * Hides the base class's own itemView field of the same name; both refer to the view
         * passed in.
         */
        View itemView;

        public IncomeViewHolder(View view)
        {
            super(view);
            this.itemView = view;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeViewHolder holder, int position)
    {
        // Dispatch is on the holder's class, which onCreateViewHolder chose from the view type at
        // this position, so the casts below match the row kind.
        if (holder instanceof ViewHolderItem)
        {
            ViewHolderItem holderItem = (ViewHolderItem)holder;

            if (this.items != null) {
                TradeItem item = this.items.get(position);

                holderItem.nameView.setText(item.orderNo);
                // Shows characters 8 and 9 of tradeTime followed by 日, the day within the month
                // that the title row above names.
                holderItem.dateView.setText(item.tradeTime.substring(8, 10) + "日");

                // Sign prefix for the amount: tradeType 1 gives +, tradeType 2 gives -, and any
                // other type leaves it empty.
                String flag = "";
                int type = item.tradeType;
                if (1 == type) {
                    // 1充值
                    holderItem.typeView.setText("充值");
                    flag = "+";
                } else if(2 == type) {
                    // 2取现
                    int state = item.tradeState;
                    if(1 == state) {
                        // 状态 1:处理中
                        holderItem.typeView.setText("取现[等待审核]");
                    }
                    else if(2 == state) {
                        // 状态 2:成功
                        holderItem.typeView.setText("取现[已到账]");
                    }
                    else {
                        holderItem.typeView.setText("取现");
                    }

                    flag = "-";
                }

                // For example a tradeType 2 row shows "- ¥" followed by AppUtils.formatNumber of
                // tradeMoney.
                holderItem.amountView.setText(flag + " ¥" + AppUtils.formatNumber(item.tradeMoney));
            }
        }
        else if(holder instanceof ViewHolderTitle)
        {
            ViewHolderTitle holderTitle = (ViewHolderTitle)holder;

            if (this.items != null) {
                TradeItem item = this.items.get(position);
                holderTitle.titleView.setText(item.titleForList);
            }
        }
        else if (holder instanceof ViewHolderFoot)
        {
            ViewHolderFoot holderFoot = (ViewHolderFoot)holder;

            // The footer sits at position 0 only when items is empty, so the footer layout is
            // hidden then; a reused footer below records shows again.
            if(0 == position)
            {
                holderFoot.footLayout.setVisibility(View.GONE);
            }
            else
            {
                holderFoot.footLayout.setVisibility(View.VISIBLE);
            }
            // loading changes only inside appendPage and reset, so the footer text updates when
            // the footer is bound again.
            if(this.loading) {
                holderFoot.footText.setText("正在加载...");
            }
            else {
                holderFoot.footText.setText("---我是有底线的---");
            }
        }
    }

    /**
     * Clears all paging state. items becomes null, so getItemCount drops to zero and the next
     * appendPage rebuilds the list starting with a new month title.
     */
    public void reset()
    {
        totalPages = 0;
        pageCount = 0;
        loading = false;
        items = null;
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            // One extra row for the footer; an empty but non-null list still reports one row, the
            // footer at position 0.
            return this.items.size() + 1;
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. It is checked first because items has no entry
        // at that index.
        if((position + 1) == getItemCount())
        {
            // 最后一项
            return 0x00000002;   // FOT //
        }
        else if (this.items != null) {
            TradeItem item = this.items.get(position);
            // Title rows carry 0 and record rows 1, as set in appendPage.
            return item.typeForList;
        }
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The three cases match the three values getItemViewType returns: 2 footer, 1 record, 0
        // title.
        inflater = LayoutInflater.from(parent.getContext());
        IncomeViewHolder holder = null;
        View view;
        switch(viewType)
        {
            case 0x00000002:  // FOT //
                view = inflater.inflate(2131361907, parent, false);
                holder = new ViewHolderFoot(view);
                break;

            case 0x00000001:
                view = inflater.inflate(2131361908, parent, false);
                holder = new ViewHolderItem(view);

                break;

            case 0x00000000:
                view = inflater.inflate(2131361909, parent, false);
                holder = new ViewHolderTitle(view);

                break;

            default:
                break;
        }

        return holder;
    }

    /**
     * Call it once per page, in page order: the counter increases on each call and the month
     * grouping continues from the last row already in the list. A null page changes nothing.
     * Example: with totalPages 3, the first call sets pageCount 1 and loading true, and the third
     * sets pageCount 3 and loading false.
     */
    public void appendPage(TradePage page)
    {
        if(null == page) {
            return;
        }

        this.totalPages = page.totalPages;
        this.pageCount++;

        if(this.pageCount >= this.totalPages) {
            this.loading = false;
        }
        else {
            this.loading = true;
        }

        // First page: the title starts empty, so the first record always gets a title row before
        // it.
        if(null == this.items) {
            this.items = new ArrayList<>();
            String title = "";

            for(TradeRecord r : page.records) {
                // The month key is the first seven characters of tradeTime. A title row goes
                // before each record whose key differs from the previous one, so a month that
                // reappears after another month gets a second title.
                String month = r.tradeTime.substring(0, 7);
                if(!title.equals(month)) {
                    TradeItem ti = new TradeItem();
                    ti.typeForList = (0x00000000);
                    ti.titleForList = (month);
                    this.items.add(ti);
                    title = ti.titleForList;
                }

                TradeItem item = new TradeItem();

                item.typeForList = 0x00000001;
                item.tradeType = r.tradeType;
                item.tradeTime = r.tradeTime;
                item.tradeMoney = r.tradeMoney;
                item.orderNo = r.orderNo;
                item.tradeState = r.tradeState;

                this.items.add(item);
            }
        }
        else {
            // Later pages: the last row is always a record, because each title is immediately
            // followed by its record, so its tradeTime is set and seeds the comparison. Example:
            // if the list ends in month A and the page holds A, A, B, only one title, for B, is
            // added.
            String last_title = this.items.get(this.items.size() - 1).tradeTime.substring(0, 7);

            for(TradeRecord r : page.records) {
                String month = r.tradeTime.substring(0, 7);
                if(!last_title.equals(month)) {
                    TradeItem ti = new TradeItem();
                    ti.typeForList = (0x00000000);
                    ti.titleForList = (month);
                    this.items.add(ti);
                    last_title = ti.titleForList;
                }

                TradeItem item = new TradeItem();

                item.typeForList = 0x00000001;
                item.tradeType = r.tradeType;
                item.tradeTime = r.tradeTime;
                item.tradeMoney = r.tradeMoney;
                item.orderNo = r.orderNo;
                item.tradeState = r.tradeState;

                this.items.add(item);
            }
        }
    }

    public int getPageCount()
    {
        return this.pageCount;
    }
}
