/*
 * Applies a confirmed member removal to the settings screen. It marks the screen changed, removes
 * the person from peopleIds and from the conversation's comma-separated member id string, then
 * updates the title count and grid. It also clears the cached avatar image.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class MemberRemoveCallback extends ToastCallBack {
	ConversationSettingHandler handler;

	int personId;

	MemberRemoveCallback(ConversationSettingHandler handler, Context context,
			boolean showDialog, String progressTitle, String progressMessage,
			int removePerson) {
		super(context, showDialog, progressTitle, progressMessage);
		this.handler = handler;
		personId = removePerson;
	}

	public void failure(MXError error) {
		super.failure(error);
	}

	public void success(Object result) {
		handler.activity.changed = true;
		// When no copy exists yet, changedConversation becomes the same object as conversation, so
		// the member edit below also changes conversation.
		if (handler.activity.changedConversation == null) {
			handler.activity.changedConversation = handler.activity.conversation;
		}
		// Example: ids "3,7,9" with personId 7 give members {"3","7","9"}. peopleIds loses "7",
		// and removePerson builds the new id string.
		String members[] = handler.activity.changedConversation
				.getInterlocutor_user_ids().split(",");
		handler.activity.peopleIds.remove((new Integer(personId)).toString());
		handler.activity.changedConversation
				.setInterlocutor_user_ids(handler.activity.removePerson(
						members, personId));
		// The count is read after the removal, so 3 members drop to 2.
		handler.activity.updateTitleCount(handler.activity.peopleIds.size());
		handler.activity.adapter.notifyDataSetChanged();
		MxKitUtils.clearImageCache(MXKit.getInstance().getKitConfiguration()
				.getServerHost()
				+ handler.activity.conversation.getAvatar_url());
	}
}
