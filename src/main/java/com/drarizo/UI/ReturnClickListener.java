package com.drarizo.UI;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

    final ReturnPayActivity activity;

    ReturnClickListener(ReturnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitWithdraw();
    }
}
