/*
 * Runs the launch screen: it binds to and starts KitchenService, then offers background tasks that
 * ask the service for an update check, banner images or a login check, each showing a shared
 * loading dialog and handing its Message to LaucherActivityHandler. Dialogs built here let the
 * user retry, exit, or take an update. On Android 6.0 and later, showing the update dialog first
 * needs storage permission, requested with code 105, and refusing it exits the app. The back key
 * is swallowed, so this screen cannot be left that way.
 */
package com.drarizo.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.smssdk.gui.R;

import com.drarizo.BaseActivity;
import com.drarizo.Service.KitchenService;
import com.drarizo.dialog.DialogFactory;
import com.drarizo.dialog.MessageDialog;

public class LaucherActivity extends BaseActivity  {

    /**
     * Set to this activity in startKitchenService; the tasks and dialogs read it, so they must not
     * run before onCreate has called that method.
     */
    Context context;
    private final ServiceConnection serviceConnection = new LaucherServiceConnection(this);
    /**
     * Holds the return value of bindService, so onDestroy unbinds only when the bind request was
     * accepted.
     */
    private boolean serviceBound;
    /**
     * Nothing in this class assigns it; while it is null, VersionCheckTask and BannerLoadTask
     * return a null Message instead of calling the service.
     */
    KitchenService kitchenService;
    /**
     * Receives the Message each task forwards from onPostExecute.
     */
    private Handler handler = new LaucherActivityHandler(this);
    /**
     * VersionCheckTask, BannerLoadTask and LoginCheckTask share this one field. Each onPreExecute
     * overwrites it, and the first task to finish dismisses and clears it.
     */
    private Dialog progressDialog;
    /**
     * Preferences named "kitchen"; LoginCheckTask reads the saved "login_phone" from it.
     */
    com.drarizo.util.PreferenceHelper prefs;

    VersionCheckTask versionCheckTask;
    BannerLoadTask bannerLoadTask;

    // 初始服务
    private void startKitchenService(){
        // context and prefs are set before binding, because everything else in the class reads
        // them.
        context = this;
        prefs = new com.drarizo.util.PreferenceHelper(context,
                "kitchen");
        Intent serviceIntent = new Intent(context, KitchenService.class);
        // BIND_AUTO_CREATE creates the service if needed; the extra startService call keeps it
        // running after this activity unbinds in onDestroy.
        serviceBound = bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        startService(serviceIntent);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 若该Activity不是task的根且由启动器打开就直接返回
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(android.content.Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }
        // requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
        // flag hides the status bar on this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
        setContentView(2131361839);
        // Binding completes asynchronously; the connection callback arrives after onCreate returns
        // at the earliest.
        startKitchenService();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind from the service, whether or not it has been delivered yet.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen cannot be closed with it; every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v("禁止用户使用返回键", "禁止用户使用返回键");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks the service whether an app update exists. onPreExecute and onPostExecute run on the UI
     * thread and doInBackground on a worker thread, so the service call stays off the UI thread.
     */
    public class VersionCheckTask extends AsyncTask<Object, Void, Message> {

        @Override
        protected void onPostExecute(Message result) {
            super.onPostExecute(result);
            // The result is forwarded only while progressDialog is still set; once another task
            // has cleared the shared field, this result is not sent to the handler.
            if (null != progressDialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                handler.sendMessage(result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }

        @Override
        protected Message doInBackground(Object[] params) {
            if (kitchenService != null) {
                return kitchenService.checkAppUpdate();
            } else {
                return null;
            }
        }

    }

    /**
     * Fetches images through the service. It follows the same dialog and forwarding rules as
     * VersionCheckTask.
     */
    public class BannerLoadTask extends AsyncTask<Object, Void, Message> {

        @Override
        protected void onPostExecute(Message result) {
            super.onPostExecute(result);
            if (null != progressDialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                handler.sendMessage(result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }

        @Override
        protected Message doInBackground(Object[] params) {
            if (kitchenService != null) {
                // A missing service yields a null Message, which onPostExecute passes to the
                // handler unchanged.
                return kitchenService.fetchImages();
            } else {
                return null;
            }
        }

    }

    // 用保存的手机号检查登录
    public class LoginCheckTask extends AsyncTask<Object, Void, Message> {

        @Override
        protected void onPostExecute(Message result) {
            super.onPostExecute(result);
            if (null != progressDialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                handler.sendMessage(result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogFactory.createLoadingDialog(context);
            progressDialog.show();
        }

        @Override
        protected Message doInBackground(Object[] params) {
            // Uses the service held by application rather than the kitchenService field.
            if (application.getKitchenService() != null) {
                // With no saved phone, the empty string is passed to checkLogin.
                String phoneNumber = (String) prefs.get("login_phone", "");
                return application.getKitchenService().checkLogin(phoneNumber);
            } else {
                return null;
            }
        }

    }

    // 重试弹窗
    final void showRetryDialog(String message) {
        // Built with setCancelable(false), so only the retry button (LaucherRetryListener) or the
        // exit button (LaucherCloseListener) closes it.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(
                context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("重新尝试", new LaucherRetryListener(this));
        builder.setNegativeButton("狠心退出", new LaucherCloseListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }


    // 显示更新弹窗
    void showUpdateDialog() {
        // application.getVersionInfo() must be non-null, because its versionName is read below. The
        // dialog is not cancelable; only the update and exit buttons close it.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        MessageDialog dialog = new MessageDialog(context, 2131624297);
        // The view is inflated without a parent, so the layout params passed below set its size:
        // full width, height wrapping its content.
        View dialogView = inflater.inflate(2131361888, null);

        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final LinearLayout buttonLayout = (LinearLayout) dialogView
                .findViewById(2131231005);
        ProgressBar bar = (ProgressBar) dialogView
                .findViewById(2131231103);
        TextView contentView = (TextView) dialogView
                .findViewById(2131231206);
        TextView titleView = dialogView.findViewById(R.id.tv_title);

        String content = "发现新版本:" + application.getVersionInfo().edition
                + "\n" + "请进行更新";
        titleView.setText("更新提示");
        contentView.setText(content);

        Button positiveButton = (Button) dialogView
                .findViewById(2131230785);
        positiveButton.setText("更新");
        positiveButton.setOnClickListener(new DownloadClickListener(
                this, buttonLayout, contentView, titleView, bar, dialog));

        Button negativeButton = (Button) dialogView
                .findViewById(2131230762);
        negativeButton.setText("退出");
        negativeButton.setOnClickListener(new LaucherExitListener(this, dialog));

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
    }

    // 请求文件权限
    final void requestStoragePermission() {
        // Before Android 6.0 storage permission is granted at install time, so the dialog is shown
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showUpdateDialog();
        } else {
            int readStoragePermissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeStoragePermissionState = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readStoragePermissionState == PackageManager.PERMISSION_GRANTED
                    && writeStoragePermissionState == PackageManager.PERMISSION_GRANTED) {
                showUpdateDialog();
            } else {
                String[] permissions = new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Request code 105 routes the answer to onRequestPermissionsResult below; in this
                // branch the dialog appears only from there.
                ActivityCompat.requestPermissions(this, permissions, 105);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code must match the 105 used in requestStoragePermission.
        if (requestCode == 105) {
            boolean isPermissionAllow = true;
            // A single denial is enough to exit. An empty grantResults array leaves the flag true,
            // so the update dialog is shown.
            for (int result: grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isPermissionAllow = false;
                    break;
                }
            }
            if (isPermissionAllow) {
                showUpdateDialog();
            } else {
                // Denying storage permission ends the app: application.exitApp() runs, then this
                // activity finishes.
                application.exitApp();
                finish();
            }
        }
    }
}
