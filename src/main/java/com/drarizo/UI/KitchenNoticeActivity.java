/*
 * Shows the notice text passed in the launching intent's notice extra, with a back button that
 * closes the screen.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.BaseActivity;
import com.drarizo.R;

public class KitchenNoticeActivity extends BaseActivity
{

    private ImageView backButton;
    private TextView noticeView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_notice);
        initViews();
    }

    private void initViews()
    {
        context = this;
        backButton = findViewById(R.id.back_button);
        noticeView = findViewById(R.id.notice_text_view);

        backButton.setOnClickListener(new KitchenNoticeFinishListener(this));

        if(getIntent() != null)
        {
            // If the extra is missing, getStringExtra returns null, and TextView shows that as
            // empty text.
            noticeView.setText(getIntent().getStringExtra("notice"));
        }
    }

}
