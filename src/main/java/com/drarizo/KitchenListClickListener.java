/*
 * Opens KitchenListActivity from MainActivity when the view it is attached to is clicked.
 */
package com.drarizo;

import android.content.Intent;
import android.view.View;

import com.drarizo.UI.KitchenListActivity;

class KitchenListClickListener implements View.OnClickListener {
    final MainActivity activity;

    KitchenListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, KitchenListActivity.class);
        // Plain start with no result, so nothing is returned to MainActivity.
        activity.startActivity(intent);
    }
}
