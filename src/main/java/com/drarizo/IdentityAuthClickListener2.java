package com.drarizo;

import android.content.Intent;
import android.view.View;

import com.drarizo.UI.IdentityAuthActivity;

class IdentityAuthClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    IdentityAuthClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, IdentityAuthActivity.class);
        // MainActivity's result handling must check request code 103 to recognise the result from
        // this screen.
        activity.startActivityForResult(intent, 103);
    }
}
