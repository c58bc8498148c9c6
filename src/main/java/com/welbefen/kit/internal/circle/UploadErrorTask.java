/*
 * Posted to the main looper by BottomBarUploadCallback.onFail. It shows the error's message as a
 * toast and closes the activity's upload progress dialog.
 */
package com.welbefen.kit.internal.circle;

import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.api.bean.MXError;

class UploadErrorTask implements Runnable {
	final BottomBarUploadCallback owner;
	final MXError error;

	UploadErrorTask(BottomBarUploadCallback owner, MXError error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		MxKitUtils.showToastText(owner.activity, error.getMessage(), Toast.LENGTH_SHORT);
		owner.activity.progressDialog.dismiss();
	}
}
