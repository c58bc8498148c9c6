package com.welbefen.kit.internal.common.util;

/**
 * Download state of a file on this device.
 */
public enum FileStatus {
    UNDOWNLOAD, DOWNLOADING, DOWNLOADED
}
