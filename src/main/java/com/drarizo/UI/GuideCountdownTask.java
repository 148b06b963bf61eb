/*
 * Runs on the Timer's background thread and only posts message 1 to timerHandler, leaving all UI
 * work to GuideCountdownHandler on the main thread.
 */
package com.drarizo.UI;

import java.util.TimerTask;

class GuideCountdownTask extends TimerTask {

    final GuideActivity activity;

    GuideCountdownTask(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {
        this.activity.timerHandler.sendEmptyMessage(1);
    }
}
