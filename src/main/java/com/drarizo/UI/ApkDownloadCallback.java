/*
 * Receives the OkHttp response for an update package and streams its body to apkPath while
 * advancing the progress bar. It then checks the saved file before handing it to the system
 * installer. The package must carry this app's package name and the same signatures as the
 * installed app; otherwise the file is deleted and the failure path runs. Both failure paths
 * dismiss the progress dialog and post a retry dialog with runOnUiThread, since OkHttp calls these
 * methods off the main thread.
 */
package com.drarizo.UI;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class ApkDownloadCallback implements Callback {
    final DownloadClickListener downloadListener;
    final String apkPath;

    ApkDownloadCallback( DownloadClickListener downloadListener,  String path) {
        this.downloadListener = downloadListener;
        this.apkPath = path;
    }

    @Override
    public void onFailure(Call call,  IOException e) {
        downloadListener.dialog.dismiss();
        downloadListener.activity.runOnUiThread(new UpdateFailRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // contentLength is the byte count given by the response; it becomes the bar's maximum
            // so that the running sum fills the bar.
            long total = response.body().contentLength();
            downloadListener.progressBar.setMax((int)total);

            if (is != null) {
                File file = new File(apkPath);
                fos = new FileOutputStream(file);
                int sum = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    // sum counts the bytes written so far; if each read fills the 1024-byte
                    // buffer, a 3000-byte body reports progress 1024, 2048, then 3000.
                    sum += len;
                    downloadListener.progressBar.setProgress(sum);
                }
            }
            fos.flush();
            if (fos != null) {
                fos.close();
            }

            // The check runs only after the stream is flushed and closed, so the package parser
            // sees the complete file.
            if (!isSignedLikeInstalledApp(downloadListener.activity.context, apkPath)) {
                new File(apkPath).delete();
                throw new IOException("apk package or signature does not match installed app");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File f = new File(apkPath);
                data = FileProvider.getUriForFile(downloadListener.activity.context,"com.drarizo.kitchen.provider",f);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                data = Uri.fromFile(new File(apkPath));
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            downloadListener.activity.startActivity(intent);
            //下载完成后退出当前页面
            downloadListener.dialog.dismiss();
            downloadListener.activity.finish();

        } catch (Exception e) {
            Log.e("eee", e.toString());
            e.printStackTrace();
            downloadListener.dialog.dismiss();
            downloadListener.activity.runOnUiThread(new ApkDownloadFailRunnable(this));
        } finally {

            // Closing both streams again in finally releases them on the paths that threw before
            // the normal close.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the signatures of both the downloaded archive and the installed app. The archive
     * passes only if it parses, names this app's package, has at least one signature, and its
     * signature array equals the installed one element by element through Signature.equals.
     */
    private static boolean isSignedLikeInstalledApp(Context context, String path) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        return archive != null
                && context.getPackageName().equals(archive.packageName)
                && archive.signatures != null && archive.signatures.length > 0
                && Arrays.equals(archive.signatures, installed.signatures);
    }
};
