/*
 * Robolectric tests of how GeTuiIntentService turns a push payload into a notification. push()
 * logs in the seeded shop owner, fakes the app process as foreground or cached, delivers the
 * payload bytes to the service and returns the first posted notification or null. opens() reports
 * which activity that notification's content intent would start. The tests check the title and
 * text taken from the JSON and which screen the role type and process state lead to. They also
 * check what a bad or missing payload gives.
 */
package com.drarizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.drarizo.Service.GeTuiIntentService;
import com.drarizo.UI.BusinessOrderActivity;
import com.drarizo.UI.LoginActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Title and content are expected on the notification; type 1 is the role for which the seeded
     * owner gets BusinessOrderActivity.
     */
    private static final String OWNER_PUSH = "{\"title\":\"新订单\",\"content\":\"有人预订了你的厨房\",\"type\":\"1\"}";

    /** Logs in the seeded shop owner and hands the push service a message, as GeTui would. */
    private static Notification push(String payload, boolean foreground) {
        KitchenApplication app = AppRunner.start();
        app.getKitchenService().checkLogin("13800000001");
        // The only running process is this package at the chosen importance, which decides between
        // the role's screen and LoginActivity.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService.class);
        // A null payload is delivered as null bytes, not as an empty array.
        Intent intent = GTIntentService.deliver(app, payload == null ? null : payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
        // The notification with id 0, or null when nothing was posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    private static String opens(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Null when the saved intent names no component, which the tests read as opening nothing.
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pushForTheUsersRoleOpensItsScreen() {
        Notification notification = push(OWNER_PUSH, true);
        assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有人预订了你的厨房", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BusinessOrderActivity.class.getName(), opens(notification));
    }

    @Test
    public void pushForAnotherRoleOpensNothing() {
        // Changing only the type from "1" to "2" leaves a notification whose content intent names
        // no activity.
        assertNull(opens(push(OWNER_PUSH.replace("\"1\"", "\"2\""), true)));
    }

    @Test
    public void badJsonGivesAnEmptyNotification() {
        Notification notification = push("not json", true);
        assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(opens(notification));
    }

    @Test
    public void inTheBackgroundThePushOpensLogin() {
        Notification notification = push(OWNER_PUSH, false);
        assertEquals(LoginActivity.class.getName(), opens(notification));
        // A background push still needs a small icon on the notification.
        assertNotNull(notification.getSmallIcon());
    }

    @Test
    public void nullPayloadPostsNothing() {
        assertNull(push(null, true));
    }
}
