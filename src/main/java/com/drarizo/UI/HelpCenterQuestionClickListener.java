/*
 * Handles a tap on the help center's question row. While the activity holds no help content it
 * starts a load with itemId set to 2; otherwise it opens the stored content in TextWebActivity.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Question row: the first tap loads the help text (itemId 2), a later tap opens it.
 */
class HelpCenterQuestionClickListener implements View.OnClickListener {
    final HelpCenterActivity activity;

    HelpCenterQuestionClickListener(HelpCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and an empty string as not yet loaded.
        if (TextUtils.isEmpty(activity.content)) {
            activity.itemId = 2;
            activity.loadTask = activity.new LoadHelpTask();
            activity.loadTask.execute((Void) null);
        } else {
            Intent intent = new Intent(activity, TextWebActivity.class);
            intent.putExtra("rhjs", activity.content);
            intent.putExtra("title", "常见问题");
            activity.startActivity(intent);
        }
    }
}
