/*
 * Shows the download-failed retry dialog; ApkDownloadCallback posts it to the UI thread when the
 * download request itself fails.
 */
package com.drarizo.UI;

class UpdateFailRunnable implements Runnable {
    final ApkDownloadCallback callback;

    UpdateFailRunnable( ApkDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.downloadListener.activity.showRetryDialog("下载更新失败，请重新下载");
    }
}
