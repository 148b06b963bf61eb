/*
 * Closes UserInfoActivity when its back view is clicked, by calling finish.
 */
package com.drarizo.UI;

import android.view.View;

    class UserInfoFinishListener implements View.OnClickListener {
        final UserInfoActivity activity;

        UserInfoFinishListener(UserInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
