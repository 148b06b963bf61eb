/*
 * Shows one of two bundled sample images, chosen by the int extra "shili". A value of 1, which is
 * also the default when the extra is missing, shows the first drawable, and any other value shows
 * the second. The back view finishes the screen through its listener.
 */
package com.drarizo.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.drarizo.kitchen.R;

public class ImageshiliActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView image = findViewById(R.id.img);
        int image_id = getIntent().getIntExtra("shili",1);
        if(image_id == 1)
            image.setImageResource(R.drawable.userinfoback);
        else
            image.setImageResource(R.drawable.suqmyinfo_english_back);
        findViewById(R.id.back).setOnClickListener(new ImageshiliFinishListener(this));
    }


}
