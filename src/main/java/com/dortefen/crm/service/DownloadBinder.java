/*
 * Binder given to DownloadService clients. It starts a download only when no download thread is
 * alive, resetting progress and posting the notification first, and it lets a client attach a
 * progress listener.
 */
package com.dortefen.crm.service;

import android.os.Binder;

public class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public void startDownload() {
		if (service.downloadThread == null || !service.downloadThread.isAlive()) {
			service.progress = 0;
			service.showNotification();
			Thread thread = new BinderThread(this);
			thread.start();
		}
	}

	public void setProgressListener(ProgressListener listener) {
		service.progressListener = listener;
	}
}
