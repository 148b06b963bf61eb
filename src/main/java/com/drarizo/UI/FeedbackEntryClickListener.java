/*
 * Opens FeedbackListActivity from UserCenterActivity on click, a forward step that leaves the user
 * center on the back stack to return to.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class FeedbackEntryClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    FeedbackEntryClickListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, FeedbackListActivity.class);
        this.activity.startActivity(intent);
    }
}
