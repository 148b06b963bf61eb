/*
 * Shows an HTML string from the intent extra "rhjs" as styled text under a title taken from the
 * "title" extra; the back button closes through TextWebFinishListener.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;

public class TextWebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_text_web);
        TextView web = findViewById(R.id.rhjs);
        TextView title = findViewById(R.id.tv_title);
        Intent intent = getIntent();
        String data = intent.getStringExtra("rhjs");
        title.setText(intent.getStringExtra("title"));
        // The text is parsed from HTML into styled spans in a TextView, not shown in a web view.
        web.setText(Html.fromHtml(data));
        findViewById(R.id.back_btn).setOnClickListener(new TextWebFinishListener(this));
    }
}
