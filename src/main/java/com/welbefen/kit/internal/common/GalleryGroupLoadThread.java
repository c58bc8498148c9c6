/*
 * Background thread that posts a GalleryGroupRefreshRunnable to the activity's handler, so the
 * group query and list update run on that handler's thread.
 */
package com.welbefen.kit.internal.common;

import android.os.Looper;

class GalleryGroupLoadThread extends Thread {
	final GalleryGroupActivity activity;

	GalleryGroupLoadThread(GalleryGroupActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Looper.prepare();

		activity.handler.post(new GalleryGroupRefreshRunnable(this));
		Looper.myLooper().quit();
		Looper.loop();
	}
}
