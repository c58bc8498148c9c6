/*
 * Handles the loaded public-account detail: it stores the owner on the activity, records
 * membership, then renders and hides the spinner.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

class ContactDetailLoadCallback extends ToastCallBack {

	final ContactDetailPublicActivity activity;

	ContactDetailLoadCallback(ContactDetailPublicActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void success(Object data) {
		super.success(data);
		// The cast expects the loader to return a ConversationOCUOwner. showDetail below reads
		// this field, so it must be set first.
		activity.owner = (ConversationOCUOwner) data;
		// isLoaded holds whether the current user is a conversation member for personId, not
		// whether loading finished.
		activity.isLoaded = activity.publicAccountService.isConversationMember(
			activity,
			activity.currentUserId,
			activity.personId
		);
		activity.showDetail();
		activity.loadingView.setVisibility(View.GONE);
	}

}
