/*
 * Binds the launcher to KitchenService. On connect it stores the service on both the activity and
 * the application, then starts a VersionCheckTask, so the version check runs only once the service
 * is available. On disconnect only the activity's reference is cleared; the application keeps its
 * own.
 */
package com.drarizo.UI;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drarizo.Service.KitchenService;

class LaucherServiceConnection implements ServiceConnection {
    final LaucherActivity activity;

    LaucherServiceConnection( LaucherActivity act) {
        this.activity = act;
    }

    @Override
    public void onServiceConnected( ComponentName name, IBinder binder) {
        activity.kitchenService = ((KitchenService.LocalBinder)binder).getService();
        activity.application.setKitchenService(activity.kitchenService);
        activity.versionCheckTask = activity.new VersionCheckTask();
        activity.versionCheckTask.execute((Void) null);
    }

    @Override
    public void onServiceDisconnected( ComponentName name) {
        activity.kitchenService = null;
    }
}
