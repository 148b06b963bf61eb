/*
 * Back button of the user center; a click finishes UserCenterActivity and does nothing else.
 */
package com.drarizo.UI;

import android.view.View;

class UserCenterBackListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterBackListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
