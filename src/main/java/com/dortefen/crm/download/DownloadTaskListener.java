package com.dortefen.crm.download;

/**
 * Told of each step of a DownloadTask, on the DownloadManager's handler thread.
 */
public interface DownloadTaskListener {

    void queuedTask(DownloadTask task);

    void preDownload(DownloadTask task);

    void updateProcess(DownloadTask task);

    void finishDownload(DownloadTask task);

    void errorDownload(DownloadTask task, Throwable error);

    void pausedDownload(DownloadTask task);

    void resumedDownload(DownloadTask task);

    void deletedDownload(DownloadTask task);
}
