/*
 * Posted to the UI thread after a full message is marked expanded, so the adapter redraws the
 * list.
 */
package com.welbefen.kit.internal.mail;

class DetailLoadedRunnable implements Runnable {
	final ThreadMessageHandler handler;

	DetailLoadedRunnable(ThreadMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.adapter.notifyDataSetChanged();
	}
}
