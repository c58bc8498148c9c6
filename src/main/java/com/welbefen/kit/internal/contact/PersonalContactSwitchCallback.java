/*
 * Handles the request sent by RemoveStarClickListener. On success it deletes the local
 * conversation with the public account and switches to the main screen.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class PersonalContactSwitchCallback extends ToastCallBack {

	final RemoveStarClickListener owner;

	PersonalContactSwitchCallback(RemoveStarClickListener owner, Context context, boolean messageVisible, String title, String message) {
		super(context, messageVisible, title, message);
		this.owner = owner;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		// The conversation to drop is keyed by ocuOwner's current user id and public person id,
		// both read from the public view.
		owner.publicView.verityApi.deleteConversationLocal(this.owner.publicView.activity, owner.publicView.ocuOwner.getCurrent_user_id(), owner.publicView.ocuOwner.getPublic_person_id());
		MXKit.getInstance().switchToMainScreen(this.owner.publicView.activity);
	}

}
