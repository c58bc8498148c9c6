/*
 * Thread that runs the service's startDownload for a DownloadBinder, keeping that call off the
 * caller's thread.
 */
package com.dortefen.crm.service;

class BinderThread extends Thread {
	final DownloadBinder binder;

	BinderThread(DownloadBinder binder) {
		this.binder = binder;
	}

	@Override
	public void run() {
		binder.service.startDownload();
	}
}
