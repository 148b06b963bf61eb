/*
 * Starts a new SubmitCleanTask on every click, keeps it in the activity's submitTask, and runs it
 * with a single null argument. A new instance is needed because an AsyncTask executes only once.
 */
package com.drarizo.UI;

import android.view.View;

    class SupervisorCleanSubmitClickListener implements View.OnClickListener {
        final SupervisorCleanActivity activity;

        SupervisorCleanSubmitClickListener(SupervisorCleanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.submitTask = activity.new SubmitCleanTask();
            activity.submitTask.execute(new Object[]{null});
        }

    }
