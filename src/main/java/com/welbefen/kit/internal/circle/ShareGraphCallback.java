/*
 * Completes a share from the graph screen. With a non-null result it shows a toast, closes the
 * progress dialog and broadcasts "com.welbefen.refreshhome". It then turns off draft saving and
 * clears the share draft when identityId is not -1. The activity finishes either way.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class ShareGraphCallback extends ToastCallBack {
	final NewMessageShareGraphActivity activity;

	ShareGraphCallback(NewMessageShareGraphActivity activity, Context context,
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

		if (data != null) {
			MxKitUtils.showToastText(activity, "分享成功", Toast.LENGTH_SHORT);
			activity.dismissProgressDialog();
			// No result intent is set here; receivers of this broadcast action learn of the share
			// instead.
			Intent intent = new Intent("com.welbefen.refreshhome");
			activity.sendBroadcast(intent);
			activity.canSaveDraft = false ;
			if(activity.identityId!=-1){
				MxKitUtils.clearCircleShareDraft(mContext, activity.identityId);
			}
		}
		activity.finish();

	}
}
