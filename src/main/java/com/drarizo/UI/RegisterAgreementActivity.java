/*
 * Shows the register agreement layout and wires its back button to a close listener. No text is
 * set here, so the screen shows whatever the layout contains.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.drarizo.BaseActivity;
import com.drarizo.R;

public class RegisterAgreementActivity extends BaseActivity {
    private Context context;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);
        initViews();
    }

    private void initViews() {
        context = this;
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new RegisterAgreementCloseListener(this));
    }
}
