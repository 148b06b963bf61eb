/*
 * Its nested AboutLoadTask fetches an article of the type in agreementType through the kitchen
 * service on a background thread and posts the returned Message to the activity's handler. A
 * loading dialog is shown from before the fetch until the task finishes or is cancelled.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.AppUtils;

/**
 * Shows the app version and wires the back control and three article rows to their listeners.
 */
public class AboutActivity extends BaseActivity {
    Context context;
    private ImageView backImage;
    private TextView versionText;
    private LinearLayout serviceAgreementLayout;
    private LinearLayout privacyPolicyLayout;
    private LinearLayout contactUsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initViews();
    }

    private void initViews() {
        // context is set here, before any AboutLoadTask can run, because onPreExecute builds the
        // loading dialog from it.
        context = this;

        backImage = findViewById(R.id.image_back);
        versionText = findViewById(R.id.text_version);
        serviceAgreementLayout = findViewById(R.id.layout_mode_three);
        privacyPolicyLayout = findViewById(R.id.layout_mode_eight);
        contactUsLayout = findViewById(R.id.layout_mode_ten);

        backImage.setOnClickListener(new AboutFinishListener(this));
        serviceAgreementLayout.setOnClickListener(new AboutServiceAgreementListener(this));
        privacyPolicyLayout.setOnClickListener(new AboutPrivacyPolicyListener(this));
        contactUsLayout.setOnClickListener(new AboutContactUsListener(this));

        versionText.setText(AppUtils.getVersionName(context));
    }


    /**
     * The handler is created with the activity on the UI thread, so the Message sent from
     * doInBackground is handled there.
     */
    private Handler handler = new AboutActivityHandler(this);
    private Dialog progressDialog;
    /**
     * agreementType must be set before the task runs; doInBackground reads it on the worker
     * thread.
     */
    int agreementType;
    AboutLoadTask loadTask;

    public class AboutLoadTask extends AsyncTask
    {
        @Override
        protected Object doInBackground(Object[] objects) {
            // If the kitchen service is absent, no message is sent and the task only dismisses the
            // dialog.
            if(application.getKitchenService() != null) {
                Message message = application.getKitchenService().fetchArticle(agreementType);

                handler.sendMessage(message);
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // Cancellation and normal completion both dismiss and null the dialog, so the next
            // task starts with a fresh one.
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
