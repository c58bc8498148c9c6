/*
 * Completes a text message post. It shows a toast, closes the progress dialog and sets RESULT_OK
 * with the first result item as "messagePO". It then clears the draft and finishes last. Failure
 * is left to ToastCallBack.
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

class TextCreateCallback extends ToastCallBack {
	final NewMessageTextActivity activity;

	TextCreateCallback(NewMessageTextActivity activity, Context context,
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
				string.mx_message_create_complete_toast_text,
				Toast.LENGTH_SHORT);
		activity.dismissProgressDialog();
		Intent intent = new Intent();
		// data must be a non-empty ArrayList whose first element is Serializable; otherwise the
		// cast or get(0) throws.
		intent.putExtra("messagePO",
				(Serializable) ((ArrayList) data).get(0));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.clearDraft() ;
		// Draft saving is switched off before finish. The stored message draft is cleared only
		// when identityId is not -1.
		activity.canSaveDraft = false ;
		if(activity.identityId!=-1){
			MxKitUtils.clearCircleMessageDraft(mContext, activity.identityId);
		}

		activity.finish();
	}
}
