/*
 * Runnable whose only step is calling dismissLoading on the grid activity.
 */
package com.welbefen.kit.internal.contact;

class PublicGridRefreshTask implements Runnable {

	final ContactPublicGridActivity activity;

	PublicGridRefreshTask(ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissLoading();
	}

}
