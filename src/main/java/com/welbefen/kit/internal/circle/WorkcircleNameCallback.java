/*
 * After a rename succeeds, returns the new name under "group_name" as an OK result and closes the
 * screen, reached through the save listener's activity. Failures go to the parent.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class WorkcircleNameCallback extends ToastCallBack {
	final WorkcircleNameSaveListener listener;
	/**
	 * This is the name sent in the request, kept so the result reports it without reading the
	 * response.
	 */
	final String groupName;

	WorkcircleNameCallback(WorkcircleNameSaveListener listener, Context context,
			boolean displayDialog, String title, String message,
			String groupName) {
		super(context, displayDialog, title, message);
		this.listener = listener;
		this.groupName = groupName;
	}

	@Override
	public void success(Object result) {
		Intent nameIntent = new Intent();
		nameIntent.putExtra("group_name", groupName);
		listener.activity.setResult(Activity.RESULT_OK, nameIntent);
		listener.activity.finish();
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

}
