/*
 * Shows the application's store list in a swipe-to-refresh RecyclerView, and can fetch the stores
 * in the background. initView wires up the back button, the refresh listener and an AdapterShop
 * built from application.getStores() and the shared handler. LoadShopsTask shows a loading dialog,
 * asks the kitchen service for the stores off the main thread, hands the resulting Message to
 * ShopListHandler and then drops the dialog. The task's onPreExecute uses context, which initView
 * sets, so the task can only run after onCreate.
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

import com.drarizo.Adapter.AdapterShop;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class ShopListActivity extends BaseActivity
{
    private ImageView backButton;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    AdapterShop adapter;
    Context context;
    LoadShopsTask loadShopsTask;

    /**
     * Both finish paths dismiss loadingDialog and set it to null, so each run builds a fresh
     * dialog in onPreExecute. AsyncTask calls only one of onPostExecute or onCancelled for a given
     * run.
     */
    public class LoadShopsTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] params)
        {
            // With no kitchen service, no message is sent. The task still ends normally and
            // onPostExecute closes the dialog.
            if(application.getKitchenService()!=null)
            {
               Message msg =  application.getKitchenService().fetchStores("");
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            if(loadingDialog!=null)
            {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);

            if(loadingDialog!=null)
            {
                if(loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }
    private Handler handler = new ShopListHandler(this);

    private Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131361863);

        initView();
    }

    private void initView()
    {
        context = this;
        this.backButton = this.findViewById(2131230959);
        this.swipeRefresh = this.findViewById(2131231167);
        this.recyclerView = this.findViewById(2131231117);

        this.backButton.setOnClickListener(new ShopListBackListener(this));

        //设置刷新时显示的颜色
        this.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this.context,2131034159));
        this.swipeRefresh.setOnRefreshListener(new ShopListRefreshListener(this));

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter gets the same handler as the task, so its messages also reach
        // ShopListHandler.
        this.adapter = new AdapterShop(this.context,this.handler,application.getStores(),application);
        this.recyclerView.setAdapter(this.adapter);
    }
}
