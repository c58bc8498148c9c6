/*
 * Posted to the UI thread after a message row collapses, so the adapter redraws the list.
 */
package com.welbefen.kit.internal.mail;

class DetailCollapsedRunnable implements Runnable {
	final ThreadMessageHandler handler;

	DetailCollapsedRunnable(ThreadMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.adapter.notifyDataSetChanged();
	}
}
