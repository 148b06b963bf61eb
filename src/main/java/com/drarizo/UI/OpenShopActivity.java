/*
 * Screen with a back button, an agreement link, an agreement toggle and a next button, each wired
 * in initViews to its own listener class. context, submitButton, agreeImage and agreed are
 * package-visible, so other classes in the package can use them. AgreementLoadTask fetches article
 * 9 on a background thread and posts the Message to OpenShopMessageHandler while a loading dialog
 * shows. Nothing in this class starts that task or sets agreementLoadTask.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class OpenShopActivity extends BaseActivity {
    Context context;
    private ImageView backButton;
    private TextView agreementLink;
    Button submitButton;
    private LinearLayout agreeLayout;
    ImageView agreeImage;
    /**
     * Starts false on each creation and is not saved when the activity is recreated.
     */
    boolean agreed = false;
    private Dialog loadingDialog;
    private Handler handler = new OpenShopMessageHandler(this);
    AgreementLoadTask agreementLoadTask;

    /**
     * Runs fetchArticle(9) in the background and posts the resulting Message to handler. A
     * loading dialog covers the call.
     */
    public class AgreementLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] param) {

            if (application.getKitchenService() != null) {
                Message message = application.getKitchenService().fetchArticle(9);
                // Posting hands the Message to the thread the handler was created on, since this
                // runs in the background.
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
                // Dropping the reference lets the next onPreExecute build a fresh dialog.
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
            // context is set only in initViews, so the task must start after onCreate has run.
            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131361844);
        this.initViews();
    }

    private void initViews() {
        // Assigned first, because AgreementLoadTask's onPreExecute reads it.
        context = this;
        backButton = findViewById(2131230959);
        agreementLink = findViewById(2131231186);
        submitButton = findViewById(2131230786);
        agreeLayout = findViewById(2131230996);
        agreeImage = findViewById(2131230958);

        backButton.setOnClickListener(new OpenShopCloseListener(this) );
        agreeLayout.setOnClickListener(new AgreementToggleListener(this) );
        agreementLink.setOnClickListener(new OpenShopAgreementClickListener(this) );
        submitButton.setOnClickListener(new OpenShopNextListener(this) );

    }
}
