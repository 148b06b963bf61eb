/*
 * Click handler that closes the picture viewer: each click finishes the PictureViewActivity given
 * to its constructor.
 */
package com.drarizo.UI;

import android.view.View;

/**
 * Closes the picture viewer.
 */
class PictureViewCloseListener implements View.OnClickListener {
    final PictureViewActivity activity;

    PictureViewCloseListener(PictureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
