/*
 * Shows the download-failed retry dialog on the activity; ApkDownloadCallback posts it to the UI
 * thread after an error while saving or checking the package.
 */
package com.drarizo.UI;

class ApkDownloadFailRunnable implements Runnable {
    final ApkDownloadCallback callback;

    ApkDownloadFailRunnable( ApkDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.downloadListener.activity.showRetryDialog("下载更新失败，请重新下载");
    }
}
