package com.drarizo.UI;

import android.view.View;

class IdentityAuthBackResetListener implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthBackResetListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resets the back side: the preview hides, the placeholder returns, backPath is cleared.
        activity.backPreview.setVisibility(View.GONE);
        activity.backPlaceholder.setVisibility(View.VISIBLE);
        activity.backPath = null;
    }
}
