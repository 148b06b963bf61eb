/*
 * Finishes ChangeNickNameActivity whenever the view this listener is set on is clicked, without
 * submitting anything.
 */
package com.drarizo.UI;

import android.view.View;

class ChangeNickNameFinishListener implements View.OnClickListener {
    final ChangeNickNameActivity activity;

    ChangeNickNameFinishListener(ChangeNickNameActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
