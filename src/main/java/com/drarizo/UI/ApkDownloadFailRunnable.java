package com.drarizo.UI;

/**
 * Shows the retry dialog on the UI thread after a download error.
 */
class ApkDownloadFailRunnable implements Runnable {
    final ApkDownloadCallback downloadTask;

    ApkDownloadFailRunnable( ApkDownloadCallback task) {
        this.downloadTask = task;
    }

    @Override
    public void run() {
        downloadTask.task.activity.showRetryDialog("下载更新失败，请重新下载");
    }
}
