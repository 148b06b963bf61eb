/*
 * Shows the deposit help. With no content yet it sets itemId to 2 and starts LoadHelpTask;
 * otherwise it opens TextWebActivity with the content under "rhjs" and a fixed title.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class HelpCenterDepositClickListener implements View.OnClickListener {
    final HelpCenterActivity activity;

    HelpCenterDepositClickListener(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so either one starts loading rather than
        // opening an empty page.
        if (TextUtils.isEmpty(activity.content)) {
            activity.itemId = 2;
            activity.loadTask = activity.new LoadHelpTask();
            activity.loadTask.execute((Void) null);
        } else {
            Intent intent = new Intent(activity, TextWebActivity.class);
            intent.putExtra("rhjs", activity.content);
            intent.putExtra("title", "押金支付");
            activity.startActivity(intent);
        }
    }
}
