/*
 * Click listener that closes the ImageshiliActivity it was built with by calling finish.
 */
package com.drarizo.UI;

import android.view.View;

class ImageshiliFinishListener implements View.OnClickListener {
    final ImageshiliActivity activity;

    ImageshiliFinishListener(ImageshiliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }


}
