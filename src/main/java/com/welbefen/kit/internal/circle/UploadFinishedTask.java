package com.welbefen.kit.internal.circle;

/**
 * Runs on the main thread after the last upload: closes the progress dialog and hands the uploaded
 * ids to the activity, which sends the message with them.
 */
class UploadFinishedTask implements Runnable {

	final BottomBarUploadCallback owner;

	UploadFinishedTask(BottomBarUploadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.progressDialog.dismiss();
		owner.activity.appendUploadedIds(owner.files);
	}
}
