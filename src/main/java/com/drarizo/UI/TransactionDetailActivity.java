/*
 * Lists trade details a page at a time: initViews sets up the list and starts the first
 * TransactionPageTask, which asks the kitchen service for the page after the adapter's current one
 * and hands the reply to TransactionDetailHandler. Each task shows a fresh loading dialog first
 * and dismisses and drops it when it ends or is cancelled. Refresh and scroll loading are handed
 * to listener classes that receive this activity.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.drarizo.Adapter.AdapterTransaction;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class TransactionDetailActivity extends BaseActivity {


    private ImageView backButton;
    private RecyclerView recyclerView;
    Context context;
    SwipeRefreshLayout refreshLayout;
    AdapterTransaction adapter;
    private Dialog loadingDialog;
    LinearLayoutManager layoutManager;
    TransactionPageTask loadTask;
    int lastVisibleItem = 0;

    private Handler handler = new TransactionDetailHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        initViews();
    }

    private void initViews() {
        this.context = this;
        this.backButton = findViewById(R.id.back_btn);
        this.refreshLayout =findViewById(R.id.supervisor_swipe_refresh);
        this.recyclerView = findViewById(R.id.supervisor_recycler_view);
        this.backButton.setOnClickListener(new TransactionDetailCloseListener(this));
        this.layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter starts with a null list and shares the handler the task posts to.
        this.adapter = new AdapterTransaction(this.context,null,handler);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.orange));
        this.refreshLayout.setOnRefreshListener(new TransactionDetailRefreshListener(this));
        this.recyclerView.addOnScrollListener(new TransactionLoadMoreListener(this));
        // An AsyncTask runs only once, so every later fetch needs a new TransactionPageTask.
        this.loadTask = new TransactionPageTask();
        this.loadTask.execute(new Object[]{null});

    }


    public class TransactionPageTask extends AsyncTask<Object , Void, String> {

    protected String doInBackground(Object[] params) {
        if (application.getKitchenService() != null) {
            // Requests one page past the adapter's current page: if getCurrentPage returns 0 this
            // asks for page 1, and 1 asks for 2. With no kitchen service nothing is sent.
            Message msg = application.getKitchenService().fetchTradeDetails("", "", (adapter.getCurrentPage() + 1));
            handler.sendMessage(msg);
        }
        return null;
    }

    protected void onCancelled() {
        super.onCancelled();
        // Setting it to null after dismissing lets the next task make its own dialog and turns a
        // repeat callback into a no-op.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = DialogFactory.createLoadingDialog(context);
        loadingDialog.show();
    }
}

}
