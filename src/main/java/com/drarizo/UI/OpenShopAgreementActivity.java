package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.R;

import com.drarizo.BaseActivity;

/**
 * Shows the open-shop agreement; only the back button is wired.
 */
public class OpenShopAgreementActivity extends BaseActivity {
    private Context context;
    private ImageView backButton;

    private void initViews() {
        context = this;
        backButton = findViewById(2131230959);

        backButton.setOnClickListener(new OpenShopAgreementCloseListener(this) );
        // The article fetchArticle(9) stored before this screen was opened.
        if (application.getArticle() != null) {
            ((TextView) findViewById(R.id.tv_agreement)).setText(application.getArticle().content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361845);
        initViews();
    }
}
