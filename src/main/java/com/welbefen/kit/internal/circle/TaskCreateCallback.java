/*
 * Finishes task creation on success. It shows the completion toast, closes the progress dialog and
 * returns the first item of the result list as "messagePO" with RESULT_OK. It then finishes the
 * activity and clears its draft. Failure is left to ToastCallBack.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R.string;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

import java.io.Serializable;
import java.util.ArrayList;

class TaskCreateCallback extends ToastCallBack {
	final NewMessageTaskActivity activity;

	TaskCreateCallback(NewMessageTaskActivity activity, Context context,
			boolean enabledbackgroundThread, String title, String msg) {
		super(context, enabledbackgroundThread, title, msg);
		this.activity = activity;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		MxKitUtils.showToast(activity,
				string.mx_message_create_complete_toast_task,
				Toast.LENGTH_SHORT);
		activity.dismissProgressDialog();
		Intent intent = new Intent();
		intent.putExtra("messagePO",
				(Serializable) ((ArrayList) data).get(0));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		activity.clearDraft();

	}
}
