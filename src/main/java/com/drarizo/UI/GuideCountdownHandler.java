/*
 * Main-thread side of the guide screen's timer. Each message 1 from GuideCountdownTask either
 * advances the pager one page and decrements countdown, or, once countdown reaches zero, opens
 * LoginActivity, cancels the timer and closes the guide.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideCountdownHandler extends Handler {

    final GuideActivity activity;

    GuideCountdownHandler(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            if (this.activity.countdown <= 0) {
                Intent intent = new Intent(this.activity.context, LoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.countdownTimer.cancel();
                this.activity.finish();
            } else {
                --this.activity.countdown;
                // currentIndex modulo fragments.size() wraps the pager: with 3 fragments, indexes
                // 0, 1, 2, 3 show pages 0, 1, 2, 0.
                this.activity.viewPager.setCurrentItem(this.activity.currentIndex % this.activity.fragments.size());
                ++this.activity.currentIndex;
            }
        }

    }
}
