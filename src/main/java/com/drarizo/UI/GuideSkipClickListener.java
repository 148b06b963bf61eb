/*
 * Lets the user leave the guide early: it opens LoginActivity, stops the countdown timer if one
 * exists, and finishes the guide.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class GuideSkipClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideSkipClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.context, LoginActivity.class);
        this.activity.startActivity(intent);
        // The null check covers a tap before countdownTimer is assigned. Cancelling stops
        // GuideCountdownHandler from launching LoginActivity a second time later.
        if (this.activity.countdownTimer != null) {
            this.activity.countdownTimer.cancel();
        }

        this.activity.finish();
    }
}
