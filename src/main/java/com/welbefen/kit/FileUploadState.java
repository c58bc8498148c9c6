package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.UploadFile;

/**
 * One file's place in a resumable upload: the bytes the server holds (offset), the percent done,
 * the seed that names the upload on the server, its status, and the server name once it is done.
 */
public class FileUploadState {

    public static final int STATUS_UPLOADING = 0;

    public static final int STATUS_DONE = 1;

    public static final int STATUS_FAILED = 2;

    /**
     * Set from outside to stop the upload of this file; the uploader then reports it as complete
     * without sending the rest.
     */
    public static final int STATUS_PENDING = 3;

    private final UploadFile uploadFile;

    private long offset;

    private String seed;

    private int progress;

    private volatile int status = STATUS_UPLOADING;

    private String fileName;

    public FileUploadState(UploadFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public UploadFile getUploadFile() {
        return uploadFile;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
