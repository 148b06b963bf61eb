/*
 * Bridges SMSSDK callbacks to the code screen. It moves each result onto the UI thread, then
 * updates the activity's timer, countdown or verify task.
 */
package com.drarizo.UI;

import java.util.Timer;
import java.util.TimerTask;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * Receives SMSSDK's results: a sent code starts the 60 second resend countdown, a verified code
 * runs VerifyPhoneTask, a failure shows its reason.
 */
class PhoneVerifyEventHandler extends EventHandler {

    final PhoneVerifyCodeActivity activity;

    PhoneVerifyEventHandler(PhoneVerifyCodeActivity phoneVerifyCodeActivity) {
        this.activity = phoneVerifyCodeActivity;
    }

    @Override
    public void afterEvent(final int event, final int result, final Object data) {
        // All work is posted with runOnUiThread so the activity's views and fields are touched
        // only on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != SMSSDK.RESULT_COMPLETE) {
                    // On failure, data is cast to Throwable and its message is shown.
                    activity.showMessageDialog(((Throwable) data).getMessage());
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    // Any earlier timer is cancelled first, so a second send does not leave two
                    // timers counting down together.
                    if (activity.timer != null) {
                        activity.timer.cancel();
                    }
                    activity.countdown = 60;
                    activity.updateCountdown();
                    activity.timer = new Timer();
                    // Ticks start after one second and repeat every second. Each tick posts back
                    // to the UI thread to decrement countdown; for example, 60 becomes 59 after
                    // the first second.
                    activity.timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    --activity.countdown;
                                    activity.updateCountdown();
                                }
                            });
                        }
                    }, 1000, 1000);
                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    activity.verifyPhoneTask = activity.new VerifyPhoneTask();
                    activity.verifyPhoneTask.execute((Object) null);
                }
            }
        });
    }
}
