// Stand-in for the GeTui push SDK's PushManager. There is no push server here: initialize starts
// the app's push service and gives this device a client id; registerPushIntentService names the
// service that receives events, and it is told the client id once. Tags and feedback are kept in
// the log (tag PushManager). Messages come in through GTIntentService.deliver.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private String clientId;
    private Class<? extends GTIntentService> intentService;
    private boolean clientIdDelivered;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
        deliverClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (service != intentService) {
            intentService = service;
            clientIdDelivered = false;
        }
        deliverClientId(context);
    }

    /** This device's id at the push service, made on first use. */
    public synchronized String getClientid(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        return clientId;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        String[] names = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            names[i] = tags[i].getName();
        }
        Log.i("PushManager", "tags " + Arrays.toString(names) + " set (sn " + sn + ")");
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        Log.i("PushManager", "feedback " + actionId + " for task " + taskId + ", message " + messageId);
        return true;
    }

    private void deliverClientId(Context context) {
        if (intentService != null && !clientIdDelivered) {
            clientIdDelivered = true;
            startIntentService(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
        }
    }

    synchronized Intent startIntentService(Context context, Intent intent) {
        if (intentService == null) {
            throw new IllegalStateException("no push intent service registered");
        }
        intent.setClass(context, intentService);
        context.startService(intent);
        return intent;
    }

    String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
