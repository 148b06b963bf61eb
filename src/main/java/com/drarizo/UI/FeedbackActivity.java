/*
 * Screen with a text box and a submit button that sends the typed feedback through the
 * application's kitchen service. The submit button goes to FeedbackSubmitListener and the back
 * icon to FeedbackCloseListener, both built with this activity. FeedbackSubmitTask shows a loading
 * dialog, calls submitFeedback off the main thread and forwards the returned Message to
 * FeedbackHandler. It then closes the dialog both when it finishes and when it is cancelled. The
 * dialog lives in the activity field progressDialog, which all the task callbacks share.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class FeedbackActivity extends BaseActivity {
    Context context;
    EditText contentEdit;
    private Button submitButton;
    private ImageView backView;

    FeedbackSubmitTask submitTask;
    private Dialog progressDialog;

    /**
     * Built during field initialisation with this activity, so messages from the background task
     * reach FeedbackHandler.
     */
    private Handler messageHandler = new FeedbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361829);
        initViews();
    }

    private void initViews() {
        context = this;
        backView = findViewById(2131230959);
        contentEdit = findViewById(2131230862);
        submitButton = findViewById(R.id.btn_submit);

        backView.setOnClickListener(new FeedbackCloseListener(this));
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    public class FeedbackSubmitTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object[] params) {
            // With no kitchen service, nothing is sent and no message reaches the handler;
            // onPostExecute still closes the dialog.
            if (application.getKitchenService() != null) {
                // The EditText is read on the background thread at the moment the task runs, not
                // when the button was pressed.
                Message message = application.getKitchenService().submitFeedback(contentEdit.getText().toString());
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
                // Clearing the field after dismissing means a later callback finds nothing left to
                // close.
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
