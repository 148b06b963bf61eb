/*
 * Click listener on BusinessUserCenterActivity that opens MyMessageActivity with a plain explicit
 * intent, with no extras and no result expected.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class BusinessMessageClickListener implements View.OnClickListener {

    final BusinessUserCenterActivity activity;

    BusinessMessageClickListener(BusinessUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MyMessageActivity.class);
        activity.startActivity(intent);
    }
}
