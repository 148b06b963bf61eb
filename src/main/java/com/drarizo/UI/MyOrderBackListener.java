/*
 * Back button of the order screen: a tap only finishes MyOrderActivity.
 */
package com.drarizo.UI;

import android.view.View;

class MyOrderBackListener implements View.OnClickListener {
    final MyOrderActivity activity;

    MyOrderBackListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
