/*
 * Drops the chosen front-side photo: the preview is hidden, the placeholder is shown again, and
 * frontPath is set to null so no front image is kept.
 */
package com.drarizo.UI;

import android.view.View;

class IdentityAuthFrontResetListener implements View.OnClickListener {
    final IdentityAuthActivity activity;

    IdentityAuthFrontResetListener(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.frontPreview.setVisibility(View.GONE);
        activity.frontPlaceholder.setVisibility(View.VISIBLE);
        activity.frontPath = null;
    }
}
