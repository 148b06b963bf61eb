package com.drarizo.UI;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
    final OpenShopActivity activity;

    RetryLoadClickListener(OpenShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each retry builds a new task, since one AsyncTask instance can execute only once.
        activity.loadTask = activity.new OpenShopLoadTask();
        activity.loadTask.execute((Void) null);
    }
}
