/*
 * Receives each posted download percentage from DownloadTask, boxed as an Object.
 */
package com.dortefen.crm.service;

public interface ProgressListener {
	public abstract void onProgress(Object object);
}
