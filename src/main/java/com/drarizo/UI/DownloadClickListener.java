/*
 * Turns the update dialog into a progress view and starts an asynchronous download. The dialog and
 * its views are kept as fields, so ApkDownloadCallback, which is given this listener, can reach
 * them later.
 */
package com.drarizo.UI;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarizo.dialog.MessageDialog;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Update dialog's update button: hides the buttons, shows the progress bar and downloads the new
 * package from the edition's path; ApkDownloadCallback writes and installs it.
 */
class DownloadClickListener implements View.OnClickListener {
    final LaucherActivity activity;
    final LinearLayout buttonLayout;
    final TextView contentView;
    final TextView titleView;
    final ProgressBar progressBar;
    final MessageDialog dialog;

    DownloadClickListener(LaucherActivity activity, LinearLayout buttonLayout, TextView contentView,
                          TextView titleView, ProgressBar progressBar, MessageDialog dialog) {
        this.activity = activity;
        this.buttonLayout = buttonLayout;
        this.contentView = contentView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The buttons are hidden and the texts are changed before the request is sent, so the
        // dialog already reads as updating when the download begins.
        buttonLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        titleView.setText("正在更新");
        contentView.setText("正在下载新版本，请稍候");

        // The file goes in the app's external cache directory under a fixed name. If
        // getExternalCacheDir returns null, File uses the name alone as the path.
        File apkFile = new File(activity.getExternalCacheDir(), "kitchen.apk");
        // The URL comes from version info that the application stored earlier, so that info must
        // be set before this button can be pressed.
        Request request = new Request.Builder().url(activity.application.getVersionInfo().path).build();
        // enqueue returns at once, and OkHttp runs the callback on one of its own threads, not on
        // the thread that handles clicks.
        new OkHttpClient().newCall(request).enqueue(new ApkDownloadCallback(this, apkFile.getAbsolutePath()));
    }
}
