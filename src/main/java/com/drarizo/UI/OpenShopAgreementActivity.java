package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.drarizo.BaseActivity;

/**
 * Shows the agreement layout with only a back button wired.
 */
public class OpenShopAgreementActivity extends BaseActivity {
    private Context context;
    private ImageView backButton;

    private void initViews() {
        context = this;
        backButton = (ImageView) findViewById(2131230959);

        backButton.setOnClickListener(new OpenShopAgreementCloseListener(this) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361845);
        initViews();
    }
}
