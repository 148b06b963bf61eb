/*
 * Finishes KitchenNoticeActivity whenever the view this listener is set on is clicked.
 */
package com.drarizo.UI;

import android.view.View;

class KitchenNoticeFinishListener implements View.OnClickListener {
    final KitchenNoticeActivity activity;

    KitchenNoticeFinishListener( KitchenNoticeActivity act) {
        this.activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
