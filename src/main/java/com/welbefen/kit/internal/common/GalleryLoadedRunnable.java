/*
 * Handler-posted step that hands the images loaded by GalleryLoadThread to the gallery adapter,
 * then runs the activity's empty check.
 */
package com.welbefen.kit.internal.common;

import java.util.ArrayList;

class GalleryLoadedRunnable implements Runnable {
	final GalleryLoadThread loader;
	final ArrayList items;

	GalleryLoadedRunnable(GalleryLoadThread loader, ArrayList items) {
		this.loader = loader;
		this.items = items;
	}

	@Override
	public void run() {
		this.loader.activity.galleryAdapter.setItems(this.items);
		this.loader.activity.checkEmpty();
	}
}
