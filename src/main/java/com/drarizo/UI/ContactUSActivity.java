/*
 * Shows a text page whose body is the application's current article content, with a back button
 * that closes the screen through ContactUSFinishListener. When no article is set, the text view
 * keeps its layout text.
 */
package com.drarizo.UI;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.BaseActivity;

public class ContactUSActivity extends BaseActivity {
    private ImageView backButton;
    private TextView contactText;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361828);
        initViews();
    }
    private void initViews() {
        context = this;
        backButton = findViewById(2131230959);
        contactText =findViewById(2131231206);
        backButton.setOnClickListener(new ContactUSFinishListener(this));
        if (application.getArticle() != null) {
            contactText.setText(application.getArticle().content);
        }

    }
}
