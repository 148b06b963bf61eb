/*
 * Base activity for the app's screens. In onCreate it takes the application as a
 * KitchenApplication, adds itself to that application's activity list and initializes GeTui push
 * through PushManager. In onDestroy it removes itself from that list. It reports pause and resume
 * to MobclickAgent, and it offers a one-button message dialog.
 */
package com.drarizo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.drarizo.Service.GeTuiIntentService;
import com.drarizo.Service.GeTuiPushService;
import com.drarizo.dialog.MessageDialog.MessageDialogBuilder;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds this and is set only in onCreate, so calling showMessageDialog, registerActivity or
     * unregisterActivity before onCreate passes null.
     */
    private BaseActivity activity;
    public KitchenApplication application;

    public void showMessageDialog(String message) {
        MessageDialogBuilder builder = new MessageDialogBuilder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DismissClickListener(BaseActivity.this));
        builder.create().show();
    }

    public void registerActivity() {
        application.addActivity(activity);
    }

    public void unregisterActivity() {
        application.removeActivity(activity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is public and may already be set before onCreate runs, so it is filled only
        // when still null.
        if (application == null) {
            application = (KitchenApplication)getApplication();
        }

        activity = this;
        registerActivity();

        // Start the GeTui push service and register the service that receives its events
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application's list, so a later exitApp no longer finishes
        // it.
        unregisterActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
