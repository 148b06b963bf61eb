/*
 * Lets the user withdraw wallet balance. initViews shows the balance, lists two payout types
 * through AdapterPayType, and attaches listeners for amount edits, withdraw-all and submit.
 * submitWithdraw checks the amount, the account and the chosen payout type, then starts
 * WithdrawTask. That task calls the kitchen service's cashout request on a background thread and
 * posts the returned message to the activity's handler. A loading dialog held in an activity field
 * is shown before the request and closed when the task finishes or is cancelled.
 */
package com.drarizo.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.Adapter.AdapterPayType;
import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.model.SelectionState;
import com.drarizo.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnPayActivity extends BaseActivity {
    Context context;
    private ImageView backButton;
    EditText amountEdit;
    private EditText accountEdit;
    TextView balanceText;
    private TextView withdrawAllText;
    private Button submitButton;
    private RecyclerView payTypeList;
    private AdapterPayType payTypeAdapter;
    private Dialog progressDialog;
    private WithdrawTask withdrawTask;
    /**
     * Written by submitWithdraw just before the task starts and read by the background task, so it
     * holds the last parsed amount.
     */
    private double amount=0;
    /**
     * 0 means no payout type is chosen; submitWithdraw refuses to submit while it is 0. The field
     * is package-visible, so other classes in the package can set it.
     */
    int payType=0;
    private List<SelectionState> payTypes=new ArrayList<>();

    /**
     * Receives the cashout result message from WithdrawTask and is also passed to the pay type
     * adapter.
     */
    private Handler handler = new ReturnPayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initViews();
    }

    private void initViews() {
        context = this;
        backButton = findViewById(R.id.back_button);
        amountEdit = findViewById(R.id.editText23);
        accountEdit = findViewById(R.id.editText21);
        balanceText = findViewById(R.id.textView97);
        withdrawAllText = findViewById(R.id.textView301);
        submitButton = findViewById(R.id.button8);
        payTypeList = findViewById(R.id.list_pay_type);
        // Reads getWalletInfo() without a null check, so wallet info must already be loaded when
        // this screen opens.
        balanceText.setText(AppUtils.formatNumber(application.getWalletInfo().balance));

        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        backButton.setOnClickListener(new ReturnPayCloseListener(this));
        withdrawAllText.setOnClickListener(new WithdrawAllClickListener(this));
        submitButton.setOnClickListener(new WithdrawSubmitClickListener(this));

        // The two payout options carry typeIndex, payType and level set to 1 and 2 respectively,
        // with the label the adapter displays.
        SelectionState state = new SelectionState();
        state.typeIndex = 1;
        state.payType = 1;
        state.level = 1;
        state.label = "支付宝";
        payTypes.add(state);

        state = new SelectionState();
        state.typeIndex = 2;
        state.payType = 2;
        state.level = 2;
        state.label = "微信";
        payTypes.add(state);

        payTypeList.setLayoutManager(new LinearLayoutManager(context));
        // The balance reaches the adapter as a plain concatenated string, not formatted: a balance
        // of 12.5 becomes "12.5".
        payTypeAdapter = new AdapterPayType(payTypes,handler,application.getWalletInfo().balance+"");
        payTypeList.setAdapter(payTypeAdapter);
    }

    /**
     * Checks run in this order: empty amount, unparsable amount, non-positive amount, empty
     * account, no payout type. Each failure shows a message dialog and returns before any task
     * starts. For example, "abc" fails parsing, while "0" or "-3" parses but gets the enter-amount
     * prompt.
     */
    final void submitWithdraw() {
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            showMessageDialog("请输入提现金额");
            return;
        } else {
            try {
                amount = Double.parseDouble(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                showMessageDialog("输入金额不合法");
                return;
            }

            if (amount <= 0) {
                showMessageDialog("请输入提现金额");
                return;
            }
        }
        if (TextUtils.isEmpty(accountEdit.getText().toString())) {
            showMessageDialog("请输入提现账户");
            return;
        }
        if (payType == 0) {
            showMessageDialog("请选择提现方式");
            return;
        }

        // A fresh task is built on every submit because an AsyncTask instance can be executed only
        // once.
        withdrawTask = new WithdrawTask();
        withdrawTask.execute(new Object[]{null});
    }

    /**
     * doInBackground runs off the main thread; onPreExecute, onPostExecute and onCancelled run on
     * the main thread, which is why only they touch the dialog.
     */
    public class WithdrawTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            if (application.getKitchenService() != null) {
                // The account text is read from the EditText inside the background thread, and the
                // last argument is passed as an empty string.
                Message message = application.getKitchenService().addCashout(amount, accountEdit.getText().toString(), payType, "");
                // A message is posted only when the kitchen service exists. Otherwise, the task
                // just ends and onPostExecute closes the dialog.
                handler.sendMessage(message);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // onPostExecute repeats this cleanup. Nulling the shared field lets the next submit
            // create a fresh dialog.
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
