/*
 * Callbacks for one download. Each callback carries its DownloadTask, so a single listener can
 * tell several downloads apart.
 */
package com.welbefen.kit;

/**
 * A url download's steps, called on the main thread by FileDownloadManager: it starts, its
 * progress moves, and it ends with exactly one of onComplete, onCancel or onError.
 */
public interface DownloadListener2 {

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onComplete(DownloadTask task);

    void onCancel(DownloadTask task);

    void onError(DownloadTask task, Throwable error);
}
