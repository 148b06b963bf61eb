/*
 * Handles callbacks from the push SDK. Only pass-through messages are acted on; the other
 * callbacks are empty or only log. For each payload it reports receipt back to the SDK, then posts
 * a notification whose text and tap target depend on whether the app process is in the foreground,
 * as checked by isAppForeground. In the foreground the payload is read as JSON with title, content
 * and type. The type is matched against the logged-in user's profile type to pick an activity, and
 * isTopActivity keeps it from opening a screen that is already on top.
 */
package com.drarizo.Service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.drarizo.KitchenApplication;
import com.drarizo.UI.BusinessOrderActivity;
import com.drarizo.UI.LoginActivity;
import com.drarizo.UI.MyOrderActivity;
import com.drarizo.UI.SupervisorMainActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;

import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The feedback result is only logged; a failed report does not stop the notification
        // below.
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);

        // A message without a payload is logged and produces no notification.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);

            // The cast assumes the application class is KitchenApplication; its user profile type
            // drives the routing below.
            KitchenApplication application = (KitchenApplication)getApplication();

            // In the foreground the notification shows the payload text and is routed by user
            // type. In the background it has the icon but no title or text and always opens
            // LoginActivity.
            if (isAppForeground()) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder;
                // From API 26 a notification needs a channel. Creating an existing channel id
                // again only updates its name and description, so doing it on every message keeps
                // the importance first set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("static", "Primary Channel", NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                    mBuilder = new NotificationCompat.Builder(context, "static");
                } else {
                    mBuilder = new NotificationCompat.Builder(context);
                }

                // The empty defaults keep a bad payload from stopping the notification. The keys
                // are read in order and a missing one throws, so for {"title":"A","type":"1"}
                // title becomes A while content and type stay empty, because reading content fails
                // before type is reached.
                String title = "";
                String content ="";
                String type = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    title = jsonObject.getString("title");
                    content = jsonObject.getString("content");
                    type = jsonObject.getString("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mBuilder.setContentTitle(title)//设置通知栏标题
                        .setContentText(content)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(2131427357)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true);

                // The intent gets a target only when the profile type and payload type agree (1 to
                // BusinessOrderActivity, 2 to SupervisorMainActivity, 0 to MyOrderActivity) and,
                // for 1 and 2, that activity is not already on top. Otherwise the intent has no
                // component.
                Intent intent = new Intent();

                if (1 == application.getUserProfile().type && type.equals("1")) {
                    if (!isTopActivity(this, BusinessOrderActivity.class.getName())) {
                        intent.setClass(context, BusinessOrderActivity.class);
                    }
                } else if (2 == application.getUserProfile().type && type.equals("2")) {
                    if (!isTopActivity(this, SupervisorMainActivity.class.getName())) {
                        intent.setClass(context, SupervisorMainActivity.class);
                        // The supervisor screen replaces the whole task, so pressing back from it
                        // does not return to earlier screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                } else if (0 == application.getUserProfile().type && type.equals("0")) {
                    intent.setClass(context, MyOrderActivity.class);
                }

                // With request code 0, a new intent matching an earlier one reuses its
                // PendingIntent, and FLAG_UPDATE_CURRENT updates that instance rather than keeping
                // stale extras.
                PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(mPendingIntent);
                Notification mNotification = mBuilder.build();//构建成Notification对象
                // Notification id 0 is used for every message, so a new one replaces the previous
                // one instead of stacking.
                mNotificationManager.notify(0, mNotification);

            } else {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("static", "Primary Channel", NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                    mBuilder = new NotificationCompat.Builder(context, "static");
                } else {
                    mBuilder = new NotificationCompat.Builder(context);
                }

                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK removes any screens left in the task, so login starts
                // from an empty back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mBuilder.setSmallIcon(2131427357);
                mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT));
                mNotificationManager.notify(0, mBuilder.build());
            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged here; it is not stored or sent anywhere.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list or no match gives false, so a process running
     * under another name is not counted.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the class name of the top activity of the first task returned by getRunningTasks(1)
     * with activityName. A null context, an empty name or an empty task list gives false.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (activityName.equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
