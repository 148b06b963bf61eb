/*
 * Finishes TextWebActivity whenever the view this listener is set on is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class TextWebFinishListener implements View.OnClickListener {
    final TextWebActivity activity;

    TextWebFinishListener( TextWebActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
