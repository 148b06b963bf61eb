/*
 * Finishes ContactUSActivity whenever the view this listener is set on is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class ContactUSFinishListener implements View.OnClickListener {
    final ContactUSActivity activity;

    ContactUSFinishListener(ContactUSActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
