/*
 * Finishes BindPhoneActivity when the bound view is clicked, passing no result or extras back.
 */
package com.drarizo.UI;

import android.view.View;

class BindPhoneFinishListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneFinishListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
