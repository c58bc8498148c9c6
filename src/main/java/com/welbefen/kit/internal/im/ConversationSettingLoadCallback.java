/*
 * Applies a conversation returned by the server to the settings screen. If the returned id
 * differs, the new conversation is stored locally and the screen finishes with it. Otherwise the
 * member grid is rebuilt from the returned member ids, the local notify, top_at and state values
 * are kept, and pendingMembers are recorded in peopleIds. Both paths clear the cached avatar image
 * so it is loaded again.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;

import java.util.List;

class ConversationSettingLoadCallback extends ToastCallBack {
	ConversationSettingActivity activity;

	/**
	 * Ids appended to activity.peopleIds after a reply that keeps the same conversation id.
	 */
	List pendingMembers;

	ConversationSettingLoadCallback(ConversationSettingActivity activity,
			Context context, boolean showDialog, String progressTitle,
			String progressMessage, List pendingMembers) {
		super(context, showDialog, progressTitle, progressMessage);
		this.activity = activity;
		this.pendingMembers = pendingMembers;
	}

	public void failure(MXError error) {
		super.failure(error);
	}

	public void success(Object result) {
		Conversation c = (Conversation) result;

		// listen for id change!!!
		if (c.getConversation_id() != activity.conversation
				.getConversation_id()) {

			// The new conversation is upserted before finishWithConversation, so it is already in
			// local storage when the screen hands it on.
			LocalDataManager.getInstance(mContext).upsertConversation(c, true);

			activity.finishWithConversation(c);
		} else {
			// changed and changedConversation record the update for the activity. notify, top_at
			// and state are copied from the local conversation, so the server copy does not
			// replace them.
			activity.changed = true;
			activity.changedConversation = c;
			activity.changedConversation.setNotify(activity.conversation
					.getNotify());
			activity.changedConversation.setTop_at(activity.conversation
					.getTop_at());
			activity.changedConversation.setState(activity.conversation
					.getState());
			List newPeoples = activity.parsePeoples(c.getInterlocutor_user_ids());
			// peoples is rebuilt in place: members first, then the add tile, then the delete tile
			// only when the current user created the conversation. For example, 3 members seen by
			// the creator give 5 entries, while the title count below uses 3.
			activity.peoples.clear();
			activity.peoples.addAll(newPeoples);

			ContactPeople addItem = new ContactPeople(IContact.ContactType.PEOPLE);
			addItem.setPerson_id(ConversationSettingActivity.ADD_ITEM_ID);
			activity.peoples.add(addItem);

			if (activity.conversation.getCreator_id() == activity.currentUserId) {
				ContactPeople deleteItem = new ContactPeople(IContact.ContactType.PEOPLE);
				deleteItem
						.setPerson_id(ConversationSettingActivity.DELETE_ITEM_ID);
				activity.peoples.add(deleteItem);
			}

			activity.adapter.notifyDataSetChanged();

			if (activity.conversation.isMultiUser()) {
				activity.updateTitleCount(newPeoples.size());
			}

			// pendingMembers are appended as they are; duplicates are not filtered here.
			activity.peopleIds.addAll(pendingMembers);

		}
		// The cache key is the server host followed by the conversation's avatar path, so clearing
		// it makes the next load fetch the group avatar again.
		MxKitUtils.clearImageCache(MXKit.getInstance().getKitConfiguration()
				.getServerHost()
				+ activity.conversation.getAvatar_url());

	}
}
