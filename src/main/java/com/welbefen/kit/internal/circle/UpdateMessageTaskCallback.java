/*
 * On success, stores the first returned task on the message. It returns the message with the
 * UPDATE operator as the OK result, then marks uploads finished and closes the activity. Failures
 * fall through to the parent callback.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.WBTaskAttachmentPO;

import java.util.ArrayList;

class UpdateMessageTaskCallback extends ToastCallBack {
	final UpdateMessageTaskActivity activity;

	UpdateMessageTaskCallback(UpdateMessageTaskActivity activity,
			Context context, boolean displayDialog, String title, String message) {
		super(context, displayDialog, title, message);
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		ArrayList<WBTaskAttachmentPO> tasks = (ArrayList<WBTaskAttachmentPO>) result;
		// Expects a list with at least one task; only element 0 is kept.
		activity.message.getMessageItemPO().setTaskVO(tasks.get(0));
		Intent res = new Intent();
		res.putExtra("message", activity.message);
		res.putExtra("operator", MessageOperator.UPDATE);
		activity.setResult(Activity.RESULT_OK, res);
		activity.markUploadsFinished();
		activity.finish();
	}
}
