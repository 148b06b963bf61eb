package com.drarizo;

import android.view.View;

class LoadOrdersClickListener implements View.OnClickListener {

    final MainActivity activity;

    LoadOrdersClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a fresh SyncTask, because an AsyncTask instance can be executed only
        // once.
        activity.syncTask = activity.new SyncTask();
        activity.syncTask.execute(new Object[]{null});
    }
}
