/*
 * Opens ReturnPayActivity from BusinessCapitalActivity with no extras, leaving the capital screen
 * in the back stack so Back returns to it.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class ReturnPayClickListener implements View.OnClickListener {
    final BusinessCapitalActivity activity;

    ReturnPayClickListener(BusinessCapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ReturnPayActivity.class);
        activity.startActivity(intent);
    }
}
