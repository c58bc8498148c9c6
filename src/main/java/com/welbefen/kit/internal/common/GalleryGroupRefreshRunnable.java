/*
 * Replaces the activity's group list with a fresh queryGroups result, then notifies the adapter
 * and runs the empty check.
 */
package com.welbefen.kit.internal.common;

class GalleryGroupRefreshRunnable implements Runnable {
	final GalleryGroupLoadThread thread;

	GalleryGroupRefreshRunnable(GalleryGroupLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// Clearing before addAll keeps earlier groups from being listed twice.
		this.thread.activity.groupItems.clear();
		this.thread.activity.groupItems.addAll(this.thread.activity
				.queryGroups());
		thread.activity.groupAdapter.notifyDataSetChanged();
		this.thread.activity.checkEmpty();
	}
}
