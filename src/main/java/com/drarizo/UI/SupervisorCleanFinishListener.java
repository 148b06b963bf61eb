/*
 * Back-button listener that simply calls finish on the SupervisorCleanActivity it was given.
 */
package com.drarizo.UI;

import android.view.View;

    class SupervisorCleanFinishListener implements View.OnClickListener {
        final SupervisorCleanActivity activity;

        SupervisorCleanFinishListener(SupervisorCleanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
