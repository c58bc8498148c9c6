/*
 * Runs queryImages on this background thread, then posts a GalleryLoadedRunnable carrying the
 * result to the activity's handler so the adapter is updated there.
 */
package com.welbefen.kit.internal.common;

import android.os.Looper;

import java.util.ArrayList;

class GalleryLoadThread extends Thread {
	final GalleryActivity activity;

	GalleryLoadThread(GalleryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final ArrayList galleryItems = activity
				.queryImages();
		Looper.prepare();
		activity.handler.post(new GalleryLoadedRunnable(this, galleryItems));
		Looper.myLooper().quit();
		Looper.loop();
	}
}
