package com.dortefen.crm.download;

/** SKELETON-SUPA */
public interface DownloadTaskListener {
}
