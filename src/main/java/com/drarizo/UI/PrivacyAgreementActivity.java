/*
 * Shows the privacy agreement text. The text is taken from the article the application object
 * holds, and back closes the screen through PrivacyAgreementBackListener.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;

public class PrivacyAgreementActivity extends BaseActivity {
    private Context context;
    private ImageView backButton;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_aggrement);

        initViews();
    }

    private void initViews() {
        context = this;

        backButton = findViewById(R.id.btn_left_back);
        contentText = findViewById(R.id.txt_content);

        backButton.setOnClickListener(new PrivacyAgreementBackListener(PrivacyAgreementActivity.this));
        // If the application holds no article yet, the text view keeps its layout default and
        // nothing is loaded here.
        if (application.getArticle() != null)
            contentText.setText(application.getArticle().content);
    }
}
