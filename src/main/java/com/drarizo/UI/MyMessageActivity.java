/*
 * Shows messages in a RecyclerView whose adapter is built over the application's stored message
 * list, and starts a MessageLoadTask on creation. The task calls fetchActionMessages on a
 * background thread and posts the returned Message to MyMessageHandler. A loading dialog stays up
 * from onPreExecute until the task finishes or is cancelled. The back button and pull-to-refresh
 * are wired to their own listener classes.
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

import com.drarizo.Adapter.AdapterMessage;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class MyMessageActivity extends BaseActivity {
    private Context context;
    private ImageView backButton;
    MessageLoadTask loadTask;
    AdapterMessage messageAdapter;
    private RecyclerView recyclerView;
    private Dialog loadingDialog;
    SwipeRefreshLayout refreshLayout;
    private Handler handler = new MyMessageHandler(this);

    public class MessageLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] param) {

            // Without a service, no Message is posted, and the task only closes the dialog in
            // onPostExecute.
            if (application.getKitchenService() != null) {
                Message message = application.getKitchenService().fetchActionMessages();
                // doInBackground runs off the UI thread, so the result goes through the Handler,
                // which was created with the activity.
                handler.sendMessage(message);
            }


            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The reference is dropped either way; the next onPreExecute builds a new dialog.
                loadingDialog = null;
            }

        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // context is set in initViews before the task is started, so it is non-null here.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131361842);
        this.initViews();
    }

    private void initViews() {
        context = this;
        backButton = findViewById(2131230959);
        refreshLayout = findViewById(2131231165);
        recyclerView = findViewById(2131231113);

        backButton.setOnClickListener(new MyMessageBackListener(this) );
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over the list as it stands before the first load task has run.
        messageAdapter = new AdapterMessage(this, application.getMessages());
        recyclerView.setAdapter(messageAdapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context,2131034159));
        refreshLayout.setOnRefreshListener(new MyMessageRefreshListener(this));

        // Started last, after context is assigned, because onPreExecute reads context to build the
        // dialog.
        loadTask = new MessageLoadTask();
        loadTask.execute(new Object[]{ null });

    }
}
