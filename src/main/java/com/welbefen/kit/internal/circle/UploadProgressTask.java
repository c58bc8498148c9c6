/*
 * Posted to the main looper by BottomBarUploadCallback.onError with one file's state. It refreshes
 * that attachment's progress and sets the shared progress dialog to the given value and indicator
 * text.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.FileUploadState;

class UploadProgressTask implements Runnable {

	final BottomBarUploadCallback owner;
	final FileUploadState item;
	final int progress;
	final String indicator;

	UploadProgressTask(BottomBarUploadCallback owner, FileUploadState item, int progress, String indicator) {
		this.owner = owner;
		this.item = item;
		this.progress = progress;
		this.indicator = indicator;
	}

	@Override
	public void run() {
		owner.activity.updateAttachProgress(item);
		owner.activity.progressDialog.setProgress(progress);
		owner.activity.progressDialog.setIndicator(indicator);
	}
}
