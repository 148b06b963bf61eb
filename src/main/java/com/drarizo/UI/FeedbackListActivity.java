/*
 * Lists the user's feedback entries in a RecyclerView with pull-to-refresh and a link for adding
 * new feedback. initViews wires the listeners and builds AdapterFeedback over the application's
 * current feedback list. It then starts a FeedbackLoadTask at once. onStart starts another load
 * only when the application's feedback-refresh flag is set, and clears that flag. Each load shows
 * a loading dialog, calls fetchFeedbacks off the main thread, passes the resulting Message to
 * FeedbackListHandler, and closes the dialog when it completes or is cancelled.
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
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.Adapter.AdapterFeedback;
import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class FeedbackListActivity extends BaseActivity {
    Context context;
    SwipeRefreshLayout refreshLayout;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    AdapterFeedback feedbackAdapter;
    private ImageView backView;
    private TextView addFeedbackView;

    FeedbackLoadTask loadTask;

    /**
     * The load task and the adapter share this handler. It is built with this activity during
     * field initialisation, before onCreate runs.
     */
    private Handler messageHandler = new FeedbackListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361830);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared right after the task starts, so each time it is set, one extra load
        // runs on the next start.
        if (application.isFeedbackRefreshNeeded()) {
            loadTask = new FeedbackLoadTask();
            loadTask.execute((Object) null);
            application.setFeedbackRefreshNeeded(false);
        }
    }

    private void initViews() {
        context = this;
        backView = findViewById(2131230959);
        addFeedbackView = findViewById(2131231226);
        emptyLayout = findViewById(2131231015);
        refreshLayout = findViewById(2131231163);
        recyclerView = findViewById(2131231110);

        backView.setOnClickListener(new FeedbackListFinishListener(this));
        addFeedbackView.setOnClickListener(new FeedbackAddClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter is built over whatever list the application holds at this moment, before the
        // load started below has fetched anything.
        feedbackAdapter = new AdapterFeedback(messageHandler, application.getFeedbacks());
        recyclerView.setAdapter(feedbackAdapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, 2131034159));
        refreshLayout.setOnRefreshListener(new FeedbackRefreshListener(this));

        loadTask = new FeedbackLoadTask();
        loadTask.execute((Object) null);
    }

    public class FeedbackLoadTask extends AsyncTask<Object, Object, Object> {
        /**
         * Here each task holds its own dialog, unlike FeedbackActivity. Two loads started close
         * together, such as from onCreate and then onStart, each close only the dialog they
         * opened.
         */
        private Dialog progressDialog;

        @Override
        protected Object doInBackground(Object[] params) {
            // With no kitchen service, no message is sent and the shown list stays as it is;
            // onPostExecute still closes the dialog.
            if (application.getKitchenService() != null) {
                Message message = application.getKitchenService().fetchFeedbacks();
                messageHandler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }
    }
}
