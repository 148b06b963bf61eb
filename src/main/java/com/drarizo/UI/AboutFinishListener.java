/*
 * Finishes the given AboutActivity whenever the view this listener is set on is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class AboutFinishListener implements View.OnClickListener {
    final AboutActivity activity;
    AboutFinishListener( AboutActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
