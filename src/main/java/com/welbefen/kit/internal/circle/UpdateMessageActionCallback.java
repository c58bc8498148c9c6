/*
 * On success, shows a success toast and stores the returned activity attachment on the message. It
 * then returns the message as the OK result, marks uploads finished and closes the activity.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.circle.ActivityAttachmentPO;

class UpdateMessageActionCallback extends ToastCallBack {

	final UpdateMessageActionActivity activity;

	UpdateMessageActionCallback(UpdateMessageActionActivity activity,
			Context context, boolean displayDialog, String title, String message) {
		super(context, displayDialog, title, message);
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		MxKitUtils.showToastText(activity, "修改成功", Toast.LENGTH_SHORT);
		// The result is cast to ActivityAttachmentPO, so any other type throws ClassCastException.
		activity.message.getMessageItemPO().setActivityVO(
				(ActivityAttachmentPO) result);
		Intent res = new Intent();
		res.putExtra("message", activity.message);
		activity.setResult(Activity.RESULT_OK, res);
		activity.markUploadsFinished();
		activity.finish();
	}

	@Override
	public void failure(MXError error) {
		// The parent handles dialog dismissal and the error toast.
		super.failure(error);
	}
}
