/*
 * Shows the merchant wallet's total, available and frozen amounts, taken from the application's
 * wallet info and formatted with AppUtils.formatNumber. It also wires listeners for back, withdraw
 * and the income-detail row. showCapital runs both in initViews and in onStart, so the figures are
 * re-read whenever the screen becomes visible again.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;
import com.drarizo.util.AppUtils;

public class BusinessCapitalActivity extends BaseActivity {
    Context context;
    private ImageView backButton;
    private TextView totalText;
    private TextView availableText;
    private TextView frozenText;
    private LinearLayout detailLayout;
    private Button withdrawButton;

    private void initViews() {
        this.context = this;
        this.backButton = this.findViewById(R.id.btn_back);
        this.totalText = this.findViewById(R.id.tv_total);
        this.availableText = this.findViewById(R.id.tv_available);
        this.frozenText = this.findViewById(R.id.tv_frozen);
        this.detailLayout = this.findViewById(R.id.layout_detail);
        this.withdrawButton = this.findViewById(R.id.btn_withdraw);
        this.backButton.setOnClickListener(new BusinessCapitalCloseListener(this));
        this.withdrawButton.setOnClickListener(new ReturnPayClickListener(this));
        this.detailLayout.setOnClickListener(new OpenIncomeClickListener(this));
        this.showCapital();

    }

    private void showCapital() {
        // With no wallet info the three text views keep whatever the layout gave them.
        if (BusinessCapitalActivity.this.application.getWalletInfo() == null)
            return;
        // balance goes to the total, settlement to the available amount, and auditCashout to the
        // frozen amount.
        this.totalText.setText(AppUtils.formatNumber(BusinessCapitalActivity.this.application.getWalletInfo().balance));
        this.availableText.setText(AppUtils.formatNumber(BusinessCapitalActivity.this.application.getWalletInfo().settlement));
        this.frozenText.setText(AppUtils.formatNumber(BusinessCapitalActivity.this.application.getWalletInfo().auditCashout));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_busines_capital);
        this.initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so values changed elsewhere, for example after a withdrawal screen,
        // show up on return.
        this.showCapital();

    }

}
