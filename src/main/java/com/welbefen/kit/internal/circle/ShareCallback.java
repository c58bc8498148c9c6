/*
 * Completes a share. With a non-null result it shows a toast, closes the progress dialog and sets
 * RESULT_OK with the shared list and the thread id. It also turns off draft saving and clears the
 * stored share draft. The activity finishes in every success case.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

import java.util.ArrayList;

class ShareCallback extends ToastCallBack {
	final NewMessageShareActivity activity;

	ShareCallback(NewMessageShareActivity activity, Context context,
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

		// A null result skips all of this, so the activity finishes with no result set.
		if (data != null) {
			MxKitUtils.showToastText(activity, "分享成功", Toast.LENGTH_SHORT);
			activity.dismissProgressDialog();
			Intent intent = new Intent();
			intent.putExtra("share", ((ArrayList<?>) data));
			intent.putExtra("messageID", String
					.valueOf(activity.message.getThreadVO().getId()));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.canSaveDraft = false ;
			if(activity.identityId!=-1){
				MxKitUtils.clearCircleShareDraft(mContext, activity.identityId);
			}
		}
		activity.finish();

	}
}
