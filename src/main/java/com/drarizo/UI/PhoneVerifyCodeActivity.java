/*
 * Verifies a phone number by SMS code. On creation it reads the type, country and phone from the
 * intent, registers the SMS event handler and asks SMSSDK to send a code right away. Six one-digit
 * inputs get text watchers, and inputs two to six also get key listeners. updateCountdown controls
 * the resend button and stops the timer. VerifyPhoneTask calls checkLogin for type 0 or bindPhone
 * for type 1, and AgreementLoadTask fetches an article. Both tasks post their Message to the
 * shared handler and use one progress dialog field.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.util.PreferenceHelper;

import java.util.Timer;

public class PhoneVerifyCodeActivity extends BaseActivity {

    Context context;

    Timer timer;

    private ImageView backButton;
    TextView sendCodeButton;
    TextView countdownText;
    private TextView phoneText;
    private TextView agreementText;

    EditText codeInput1;
    EditText codeInput2;
    EditText codeInput3;
    EditText codeInput4;
    EditText codeInput5;
    EditText codeInput6;

    /**
     * 0 selects the login check and 1 the phone binding in VerifyPhoneTask; with any other value
     * that task sends nothing.
     */
    private int type = 0;
    String country = "";
    String phone = "";

    /**
     * Seconds left before a new code may be requested; updateCountdown only reads it.
     */
    int countdown = 0;

    Handler handler = new PhoneVerifyHandler(this);

    VerifyPhoneTask verifyPhoneTask;
    AgreementLoadTask agreementLoadTask;

    /**
     * Shared by both tasks. Each creates it before running and dismisses and nulls it when done or
     * cancelled.
     */
    private Dialog progressDialog;

    private PreferenceHelper cache;

    /**
     * Registered in initViews and unregistered in onDestroy, so SMS callbacks reach this activity
     * only during its lifetime.
     */
    private EventHandler eventHandler = new PhoneVerifyEventHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_phone_verify_code);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    private void initViews() {
        context = this;
        cache = new PreferenceHelper(context, "kitchen");
        backButton = findViewById(R.id.back_button);
        phoneText = findViewById(R.id.phone_text);
        codeInput1 = findViewById(R.id.code_input_1);
        codeInput2 = findViewById(R.id.code_input_2);
        codeInput3 = findViewById(R.id.code_input_3);
        codeInput4 = findViewById(R.id.code_input_4);
        codeInput5 = findViewById(R.id.code_input_5);
        codeInput6 = findViewById(R.id.code_input_6);
        sendCodeButton = findViewById(R.id.send_code_button);
        countdownText = findViewById(R.id.countdown_text);
        agreementText = findViewById(R.id.agreement_text);

        backButton.setOnClickListener(new PhoneVerifyCodeCloseListener(this));
        sendCodeButton.setOnClickListener(new SendVerifyCodeClickListener(this));

        // the part after the 23-character prefix is the clickable agreement title
        String text = "未注册用户登录时将自动创建账号，且代表您已同意" + "《用户协议》";
        SpannableString spanString = new SpannableString(text);
        AgreementClickSpan clickableSpan = new AgreementClickSpan(this);
        // The click span and the color span cover the same range, from offset 23 to the end, so
        // the agreement title is both colored and tappable.
        spanString.setSpan(clickableSpan, 23, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2b90ed"));
        spanString.setSpan(foregroundColorSpan, 23, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanString);
        // LinkMovementMethod routes taps on the text to the click span; without it the title would
        // only be colored.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // One watcher per digit input; key listeners are set only on inputs 2 to 6.
        codeInput1.addTextChangedListener(new FirstCodeDigitWatcher(this));
        codeInput2.addTextChangedListener(new SecondCodeDigitWatcher(this));
        codeInput3.addTextChangedListener(new ThirdCodeDigitWatcher(this));
        codeInput4.addTextChangedListener(new FourthCodeDigitWatcher(this));
        codeInput5.addTextChangedListener(new FifthCodeDigitWatcher(this));
        codeInput6.addTextChangedListener(new SixthCodeDigitWatcher(this));

        codeInput2.setOnKeyListener(new VerifyCodeBackspaceFromSecondListener(this));
        codeInput3.setOnKeyListener(new VerifyCodeBackspaceFromThirdListener(this));
        codeInput4.setOnKeyListener(new VerifyCodeBackspaceFromFourthListener(this));
        codeInput5.setOnKeyListener(new VerifyCodeBackspaceFromFifthListener(this));
        codeInput6.setOnKeyListener(new VerifyCodeBackspaceFromSixthListener(this));

        // Registered before the code request below, so the send result has a receiver.
        SMSSDK.registerEventHandler(eventHandler);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing string extra yields null, overwriting the empty defaults of country and
            // phone.
            type = intent.getIntExtra("type", 0);
            country = intent.getStringExtra("country");
            phone = intent.getStringExtra("phone");
        }

        phoneText.setText(phone);
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * Asks the service for article 3 behind a loading dialog and posts the reply to the handler;
     * with no service, nothing is posted.
     */
    public class AgreementLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                Message message = application.getKitchenService().fetchArticle(3);
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            // Dismissed only if still showing, then nulled so the next task creates a fresh
            // dialog.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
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
    }

    public class VerifyPhoneTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            if (application.getKitchenService() != null) {
                // Chooses the call by type. Example: type 1 sends bindPhone(phone), while type 2
                // posts nothing and only closes the dialog.
                if (type == 0) {
                    Message message = application.getKitchenService().checkLogin(phone);
                    handler.sendMessage(message);
                } else if (1 == type) {
                    Message message = application.getKitchenService().bindPhone(phone);
                    handler.sendMessage(message);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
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
    }

    /**
     * Refreshes the button from countdown. Example: at 45 it shows "45秒" and keeps the countdown
     * text visible. At 0 or less it restores the resend label, hides that text and cancels timer,
     * which must already exist by then.
     */
    final void updateCountdown() {
        if (countdown <= 0) {
            sendCodeButton.setText("重新发送");
            countdownText.setVisibility(View.GONE);
            timer.cancel();
        } else {
            sendCodeButton.setText(String.valueOf(countdown) + "秒");
            countdownText.setVisibility(View.VISIBLE);
        }
    }
}
