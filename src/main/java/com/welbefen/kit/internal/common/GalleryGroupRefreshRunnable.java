package com.welbefen.kit.internal.common;

/**
 * Replaces the group list with a fresh load, then notifies the adapter and redraws.
 */
class GalleryGroupRefreshRunnable implements Runnable {
	final GalleryGroupLoadThread thread;

	GalleryGroupRefreshRunnable(GalleryGroupLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		this.thread.activity.groups.clear();
		this.thread.activity.groups.addAll(this.thread.activity
				.loadGroupItems());
		thread.activity.adapter.notifyDataSetChanged();
		this.thread.activity.refreshViews();
	}
}
