/*
 * Lets the user edit their nickname. The input starts with the profile's current nickName,
 * ChangeNickNameSaveListener handles the submit button and ChangeNickNameFinishListener closes the
 * screen. NickNameSubmitTask sends the edited text through the kitchen service off the main thread
 * and forwards the returned Message to handler. The shared loadingDialog is shown before that call
 * and closed after it.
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

import com.drarizo.BaseActivity;
import com.drarizo.dialog.DialogFactory;

public class ChangeNickNameActivity extends BaseActivity {
    Context context;
    private ImageView backButton;
    private Button submitButton;
    EditText nickNameInput;

    private Dialog loadingDialog;
    NickNameSubmitTask submitTask;

    /**
     * ChangeNickNameHandler receives the Message that the setNickname call returns.
     */
    private Handler handler = new ChangeNickNameHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361827);
        initViews();
    }

    private void initViews() {
        // Assigned before the views, since NickNameSubmitTask later uses it to build the loading
        // dialog.
        context = this;

        backButton = findViewById(2131230959);
        nickNameInput = findViewById(2131230866);
        submitButton = findViewById(2131230763);

        backButton.setOnClickListener(new ChangeNickNameFinishListener(this));
        submitButton.setOnClickListener(new ChangeNickNameSaveListener(this));

        loadNickname();
    }

    private void loadNickname() {
        // Without a profile the input keeps whatever text the layout gives it.
        if (application.getUserProfile() != null) {
            nickNameInput.setText(application.getUserProfile().nickName);
        }
    }


    /**
     * AsyncTask instances execute only once, so each submission needs a new task.
     */
    public class NickNameSubmitTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] objects) {
            if (application.getKitchenService() != null) {
                // The text is read on the worker thread when the task runs, so it is whatever the
                // field held then; an empty string is passed on as is.
                Message msg = application.getKitchenService().setNickname(nickNameInput.getText().toString());
                handler.sendMessage(msg);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the dialog is closed here as well.
            super.onCancelled();
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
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

            loadingDialog = DialogFactory.createLoadingDialog(context);
            loadingDialog.show();
        }
    }
}
