package com.drarizo;

import android.view.View;

class LoadRegionsClickListener implements View.OnClickListener {

    final MainActivity activity;

    LoadRegionsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a fresh LoadRegionsTask, because an AsyncTask instance can be executed
        // only once.
        activity.loadRegionsTask = activity.new LoadRegionsTask();
        activity.loadRegionsTask.execute(new Object[]{null});
    }
}
