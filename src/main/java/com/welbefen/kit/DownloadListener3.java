package com.welbefen.kit;

/**
 * A FilePO download's steps, called on the main thread by FileDownloadManager.
 */
public interface DownloadListener3 {

    void start();

    void onProgress(long downloaded, long total);

    void onComplete();

    void onError(String error);
}
