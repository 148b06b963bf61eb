/*
 * Shows a paged list of trade income for a date range, starting with today's date only. initViews
 * wires the views and starts a LoadIncomeTask. The task shows a loading dialog, calls
 * fetchTradeDetails on a background thread, sends the returned Message to the handler, and
 * dismisses the dialog when it finishes or is cancelled. A result for request code 106 swaps in a
 * new start and end date, resets the adapter and loads again. The task's callbacks and the
 * activity share the loadingDialog field.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.drarizo.Adapter.AdapterIncome;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BusinesIncomeActivity extends BaseActivity {
    Context context;
    private ImageView backButton;
    private ImageView filterButton;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    AdapterIncome adapter;
    LinearLayoutManager layoutManager;
    LoadIncomeTask loadTask;
    private String startDate;
    private String endDate;
    private Dialog loadingDialog;
    int lastVisiblePosition = 0;
    /**
     * Built with this activity. The background task sends its result Message here, and the adapter
     * is given the same handler.
     */
    private Handler handler = new BusinessIncomeHandler(this);

    /**
     * 初始化界面UI
     */
    private void initViews() {
        this.context = this;
        this.backButton = this.findViewById(R.id.btn_back);
        this.filterButton = this.findViewById(R.id.btn_filter);
        this.refreshLayout = this.findViewById(R.id.swiprefresh_income);
        this.recyclerView = this.findViewById(R.id.rv_income);
        this.backButton.setOnClickListener(new BusinessIncomeBackListener(this));
        this.filterButton.setOnClickListener(new BusinessIncomeDateClickListener(this));

        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter starts with null data. Its page count later decides which page the task asks
        // for.
        this.adapter = new AdapterIncome(null, this.handler);
        this.recyclerView.setAdapter(this.adapter);

        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this.context, R.color.colorAccent));
        this.refreshLayout.setOnRefreshListener(new BusinessIncomeRefreshListener(this));
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // Both ends of the range get the same yyyy-MM-dd day string, so the first load covers just
        // today. doInBackground later widens it to a full day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        this.startDate = df.format(new Date(System.currentTimeMillis()));
        this.endDate = this.startDate;
        // This first load runs straight away from onCreate, with no empty check on the dates.
        this.loadTask = new LoadIncomeTask();
        this.loadTask.execute(new Object[]{null});

    }

    /**
     * Does nothing when either date is null or empty (TextUtils.isEmpty is true for both). For
     * example, a result intent that lacks a "startDate" extra leaves the old list reset but not
     * reloaded.
     */
    private void reloadIncome() {
        if (!TextUtils.isEmpty(this.startDate) && !TextUtils.isEmpty(this.endDate)) {
            this.loadTask = new LoadIncomeTask();
            this.loadTask.execute(new Object[]{null});
        }

    }

    /**
     * A raw AsyncTask whose return value is always null. The data goes out through the handler,
     * and the lifecycle callbacks only manage the loading dialog.
     */
    public class LoadIncomeTask extends AsyncTask {

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The field is cleared after dismissing, so the next onPreExecute builds a fresh
            // dialog and a stale one is never dismissed twice.
            if (BusinesIncomeActivity.this.loadingDialog != null) {
                if (BusinesIncomeActivity.this.loadingDialog.isShowing())
                    BusinesIncomeActivity.this.loadingDialog.dismiss();
                BusinesIncomeActivity.this.loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread after doInBackground, including when the service was missing
            // and no message was sent.
            if (BusinesIncomeActivity.this.loadingDialog != null) {
                if (BusinesIncomeActivity.this.loadingDialog.isShowing())
                    BusinesIncomeActivity.this.loadingDialog.dismiss();
                BusinesIncomeActivity.this.loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog and overwrites the field. Starting a second task
            // before the first ends leaves the earlier dialog unreferenced.
            BusinesIncomeActivity.this.loadingDialog = DialogFactory.createLoadingDialog(BusinesIncomeActivity.this.context);
            BusinesIncomeActivity.this.loadingDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Without a kitchen service no request is made and no message reaches the handler.
            // onPostExecute still closes the dialog.
            if (BusinesIncomeActivity.this.application.getKitchenService() == null)
                return null;
            // Day-only dates are widened to whole days: start gets " 00:00:00" and end gets "
            // 23:59:59". The page after the adapter's last one is asked for (pages count from 1).
            Message msg = BusinesIncomeActivity.this.application.getKitchenService().fetchTradeDetails(BusinesIncomeActivity.this.startDate + " 00:00:00", BusinesIncomeActivity.this.endDate + " 23:59:59", adapter.getPageCount() + 1);
            // Sent from the background thread. The handler, not this task, turns the reply into
            // list content.
            BusinesIncomeActivity.this.handler.sendMessage(msg);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled picker or a null intent keeps the current
        // range and list.
        if (requestCode == 106 && RESULT_OK == resultCode && data != null) {
            this.startDate = data.getStringExtra("startDate");
            this.endDate = data.getStringExtra("endDate");
            // reset runs before reloadIncome, so the page number in the next request is computed
            // from the adapter's state after the reset.
            this.adapter.reset();
            this.reloadIncome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_busines_income);
        this.initViews();
    }

}
