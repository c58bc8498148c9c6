/*
 * Last step of removing a starred public account: after the server call succeeds, it deletes the
 * local conversation, drops the entry from the grid's account list and refreshes the adapter.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

class DeleteStarCallback extends ToastCallBack {

	final DeleteStarConfirmListener parent;

	DeleteStarCallback(DeleteStarConfirmListener parent, Context context, boolean messageVisible, String title, String message) {
		super(context, messageVisible, title, message);
		this.parent = parent;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		parent.handler.activity.publicAccountService.deleteConversationLocal(
			this.parent.handler.activity,
			parent.handler.activity.currentUserId,
			parent.starId
		);
		// Linear scan for an account whose public_person_id equals starId. Breaking right after
		// remove keeps the index valid and removes at most one entry. With no match the list is
		// unchanged, but the adapter still refreshes.
		for (int i = 0; i < parent.handler.activity.accounts.size(); i++) {
			ConversationOCUOwner ocuOwner = parent.handler.activity.accounts.get(i);
			if (parent.starId == ocuOwner.getPublic_person_id()) {
				parent.handler.activity.accounts.remove(i);
				break;
			}
		}
		parent.handler.activity.notifyAdapter();
	}

}
