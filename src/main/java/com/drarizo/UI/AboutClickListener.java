/*
 * Opens AboutActivity from UserCenterActivity when the bound view is clicked, building the
 * explicit intent from the activity's context field.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    AboutClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, AboutActivity.class);
        this.activity.startActivity(intent);
    }
}
