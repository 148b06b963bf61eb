/*
 * Robolectric tests cover the launch path, where LaucherActivity routes the user by what is saved:
 * the guide for a new user, MainActivity for a saved login less than a day old, LoginActivity for
 * an older one, and a retry dialog when the server cannot be reached. saveLogin writes the three
 * saved-login preferences, each with a chosen timestamp, before the launcher starts. nextScreen
 * returns the class name of the next activity that a given activity starts. One more test checks
 * that leaving the guide early stops its countdown from opening anything.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarizo.UI.GuideActivity;
import com.drarizo.UI.LaucherActivity;
import com.drarizo.UI.LoginActivity;
import com.drarizo.dialog.MessageDialog;
import com.drarizo.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Carries the same action and category that the system launcher uses to start an app.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private static String nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array cell keeps the intent
        // from the one poll that found it.
        AppRunner.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private static void saveLogin(KitchenApplication app, String phone, long time) {
        PreferenceHelper prefs = new PreferenceHelper(app, "kitchen");
        prefs.put("login_phone", phone);
        prefs.put("login_success_token", "saved");
        // A millisecond timestamp; the tests pass either now or just over a day ago.
        prefs.put("verify_login_last_time", time);
    }

    @Test
    public void newUserGoesFromTheGuideToLogin() {
        AppRunner.start();
        Activity guide = AppRunner.follow(AppRunner.launch(LaucherActivity.class, LAUNCH));
        assertEquals(GuideActivity.class, guide.getClass());

        guide.findViewById(R.id.skip_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(guide));
    }

    @Test
    public void leavingTheGuideEndsItsCountdown() throws InterruptedException {
        AppRunner.start();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        // Back is pressed and the activity is fully torn down before the countdown could end.
        guide.get().onBackPressed();
        guide.pause().stop().destroy();
        // past the five seconds of the countdown
        for (long end = System.currentTimeMillis() + 6500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The loop runs for real time past the countdown, idling the main looper every 50 ms
            // so anything the countdown posts gets its chance to run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No activity may have been started by the destroyed guide.
        assertEquals(null, shadowOf(guide.get()).getNextStartedActivity());
    }

    @Test
    public void freshSavedLoginLogsInAgainAndOpensTheRoleScreen() {
        KitchenApplication app = AppRunner.start();
        saveLogin(app, "13700000001", System.currentTimeMillis());

        Activity launcher = AppRunner.launch(LaucherActivity.class, LAUNCH);
        assertEquals(MainActivity.class.getName(), nextScreen(launcher));
        // Logging in again also fills the user profile with the saved phone.
        assertEquals("13700000001", app.getUserProfile().tel);
    }

    @Test
    public void loginOlderThanADayOpensLogin() {
        KitchenApplication app = AppRunner.start();
        // 86400001 ms is 24 hours plus one millisecond, just past the one-day limit.
        saveLogin(app, "13700000002", System.currentTimeMillis() - 86400001L);

        assertEquals(LoginActivity.class.getName(), nextScreen(AppRunner.launch(LaucherActivity.class, LAUNCH)));
    }

    @Test
    public void unreachableServerOffersRetry() {
        AppRunner.start();
        String port = System.getProperty("http.proxyPort");
        // The proxy port is set to 1 so the launcher's request cannot get through; the old value
        // is put back in finally.
        System.setProperty("http.proxyPort", "1");
        try {
            AppRunner.launch(LaucherActivity.class, LAUNCH);
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The expected list gives the title, the message, and then the quit and retry buttons, in
        // that order.
        assertEquals("[提示, 服务器响应异常, 狠心退出, 重新尝试]", AppRunner.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
    }
}
