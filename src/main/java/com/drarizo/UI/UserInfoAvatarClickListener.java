/*
 * Opens the selection sheet for UserInfoActivity with the activity's handler; in UserInfoHandler,
 * code 3 starts a camera capture and code 4 a gallery pick.
 */
package com.drarizo.UI;

import android.view.View;

import com.drarizo.dialog.DialogFactory;

    /**
     * 点击头像
     */

    class UserInfoAvatarClickListener implements View.OnClickListener {
        final UserInfoActivity activity;

        UserInfoAvatarClickListener(UserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            DialogFactory.showSelectionSheet(activity.context, activity.handler);
        }
    }
