/*
 * Collects a region code and a phone number. The region row's listener opens a picker whose result
 * comes back to onActivityResult under request code 100, and the chosen country's code is shown in
 * countryText. The back and submit listeners act on the package-visible fields.
 */
package com.drarizo.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;

public class BindPhoneActivity extends BaseActivity {

    Context context;

    private ImageView backImage;
    private LinearLayout regionLayout;
    TextView countryText;
    EditText phoneEdit;
    private Button submitButton;

    private void initViews() {
        context = this;

        backImage = findViewById(R.id.image_back);
        regionLayout = findViewById(R.id.layout_region);
        countryText = findViewById(R.id.text_region);
        phoneEdit = findViewById(R.id.edit_phone);
        submitButton = findViewById(R.id.button_submit);

        backImage.setOnClickListener(new BindPhoneFinishListener(this));
        regionLayout.setOnClickListener(new BindCountryPickListener(this));
        submitButton.setOnClickListener(new BindSendCodeClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 must match the request code used when the picker was started, or the result is
        // ignored.
        if (requestCode == 100) {
            // 返回码为 RESULT_OK
            if (RESULT_OK == resultCode) {
                // The picker returns the country as a JSON string under "country". Only RESULT_OK
                // updates the text, so a cancelled pick leaves the earlier code.
                String countryJson = data.getStringExtra("country");
                final com.sahooz.library.Country country = com.sahooz.library.Country.fromJson(countryJson);
                countryText.setText(String.valueOf(country.code));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        initViews();
    }
}
