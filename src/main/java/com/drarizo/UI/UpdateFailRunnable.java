package com.drarizo.UI;

/**
 * Posted to the UI thread so the retry dialog can be shown after a failed download.
 */
class UpdateFailRunnable implements Runnable {
    final ApkDownloadCallback downloadTask;

    UpdateFailRunnable( ApkDownloadCallback task) {
        this.downloadTask = task;
    }

    @Override
    public void run() {
        downloadTask.task.activity.showRetryDialog("下载更新失败，请重新下载");
    }
}
