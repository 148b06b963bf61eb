/*
 * Finishes SelectQueryDateActivity without setting a result in this listener, so no period is
 * passed back.
 */
package com.drarizo.UI;

import android.view.View;

class SelectQueryDateFinishListener implements  View.OnClickListener {
    final SelectQueryDateActivity activity;

    SelectQueryDateFinishListener( SelectQueryDateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
