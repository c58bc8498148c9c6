/*
 * Completes a conversation rename. On success it hands the new name back to the screen that opened
 * the rename screen, then closes it. On failure it leaves the screen open and lets ToastCallBack
 * report the error.
 */
package com.welbefen.kit.internal.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class ChangeNameCallback extends ToastCallBack {
	ChangeNameSaveListener listener;

	String name;

	ChangeNameCallback(ChangeNameSaveListener listener, Context context,
			boolean showDialog, String progressTitle, String progressMessage,
			String name) {
		super(context, showDialog, progressTitle, progressMessage);
		this.listener = listener;
		this.name = name;
	}

	public void failure(MXError error) {
		super.failure(error);
	}

	/**
	 * The server result is ignored. The caller reads the "Conversation_name" extra, which is the
	 * name captured when the request was sent.
	 */
	public void success(Object result) {
		Intent intent = new Intent();
		intent.putExtra("Conversation_name", name);
		listener.activity.setResult(Activity.RESULT_OK, intent);
		listener.activity.finish();
	}
}
