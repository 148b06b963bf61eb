/*
 * Back button on HelpCenterActivity. Finishing the activity returns to the previous screen in the
 * task.
 */
package com.drarizo.UI;

import android.view.View;

class HelpCenterBackListener implements View.OnClickListener {
    final HelpCenterActivity activity;

    HelpCenterBackListener(HelpCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
