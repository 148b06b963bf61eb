/*
 * Shows the recharge agreement screen. After inflating its layout, it wires the back button to a
 * close listener and fills the text view with the content of the article the application holds.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;

public class RechargeAgreementActivity extends BaseActivity {
    private Context context;
    private ImageView backButton;
    private TextView agreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_agreement);
        initViews();
    }

    private void initViews() {
        context = this;
        backButton = findViewById(R.id.back_button);
        agreementText = findViewById(R.id.textView41);
        backButton.setOnClickListener(new RechargeAgreementCloseListener(this));

        // With no article held, the text view keeps the text the layout gave it.
        if(application.getArticle()!=null){
            agreementText.setText(application.getArticle().content);
        }
    }
}
