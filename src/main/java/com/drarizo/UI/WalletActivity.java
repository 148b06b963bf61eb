/*
 * Shows the wallet balance held by the application and wires the back, recharge, withdraw and
 * records controls to their listeners. The balance is read in initViews and again in each onStart,
 * so the screen shows whatever the application holds whenever it returns.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.util.AppUtils;

public class WalletActivity extends BaseActivity {
    Context context;
    private ImageView backView;
    private TextView balanceText;
    private Button withdrawButton;
    private Button rechargeButton;
    private LinearLayout recordsRow;

    private void initViews() {
        this.context = this;
        this.backView = findViewById(2131230959);
        this.balanceText = findViewById(2131231191);
        this.rechargeButton = findViewById(2131230793);
        this.withdrawButton = findViewById(2131230775);
        this.recordsRow = findViewById(2131231055);
        this.backView.setOnClickListener(new WalletBackListener(this));
        this.rechargeButton.setOnClickListener(new WalletRechargeClickListener(this));
        this.withdrawButton.setOnClickListener(new OpenReturnPayListener(this));
        this.recordsRow.setOnClickListener(new OpenTransactionDetailListener(this));
        refreshBalance();
    }

    private void refreshBalance() {
        // Null wallet info leaves the balance text as the layout set it. Otherwise the number is
        // formatted by AppUtils.formatNumber.
        if (this.application.getWalletInfo() != null) {
            this.balanceText.setText(AppUtils.formatNumber(this.application.getWalletInfo().balance));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361875);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshBalance();
    }
}
