/*
 * Back button of the message screen: a tap only finishes MyMessageActivity.
 */
package com.drarizo.UI;

import android.view.View;

class MyMessageBackListener implements View.OnClickListener {
    final MyMessageActivity activity;

    MyMessageBackListener(MyMessageActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
