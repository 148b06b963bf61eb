/*
 * Finishes SubXqActivity when the bound view is tapped, returning to the previous screen.
 */
package com.drarizo.UI;

import android.view.View;

class SubXqCloseClickListener implements View.OnClickListener {
    final SubXqActivity activity;

    SubXqCloseClickListener(SubXqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
