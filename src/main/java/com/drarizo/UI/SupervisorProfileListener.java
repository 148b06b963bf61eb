/*
 * Click handler on the supervisor user center that opens UserInfoActivity with a plain Intent,
 * built from the activity's context field and carrying no extras.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class SupervisorProfileListener implements View.OnClickListener {
    final SupervisorUserCenterActivity activity;

    SupervisorProfileListener(SupervisorUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, UserInfoActivity.class);
        this.activity.startActivity(intent);
    }
}
