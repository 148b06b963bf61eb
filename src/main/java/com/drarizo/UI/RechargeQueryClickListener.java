package com.drarizo.UI;

import android.view.View;

class RechargeQueryClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeQueryClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new task for each click, because an AsyncTask instance can execute only once.
        activity.loadTask = activity.new PayInfoLoadTask();
        activity.loadTask.execute((Object) null);
    }
}
