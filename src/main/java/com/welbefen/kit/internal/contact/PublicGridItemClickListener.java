/*
 * Opens a chat with the tapped public account. A locally stored conversation is reused and marked
 * read. Otherwise the server is asked for the conversation by ocu id, and
 * StartConversationCallback launches the chat.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;
import com.welbefen.kit.internal.im.ConversationActivity;

class PublicGridItemClickListener implements AdapterView.OnItemClickListener {

	final ContactPublicGridActivity activity;

	PublicGridItemClickListener(ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ConversationOCUOwner owner = activity.accounts.get(position);
		// The local lookup is narrowed only by the public person id and the current user id.
		Conversation localConversation = LocalDataManager.getInstance(activity).findConversationByInterlocutor(
			owner.getPublic_person_id(),
			activity.currentUserId,
			null
		);
		Intent cvIntent = new Intent(activity, ConversationActivity.class);
		if (localConversation != null) {
			cvIntent.putExtra("conversation_object", localConversation);
			// Marked read only on this local path; the server path marks nothing.
			activity.markConversationRead(localConversation);
			activity.startActivity(cvIntent);
		} else {
			// The intent is built before this branch and handed over, so the callback only adds
			// the conversation extra before starting it.
			ConversationApi api = new ConversationApi();
			api.queryConversationByOcu(
				owner.getPublic_person_id(),
				new StartConversationCallback(
					this,
					activity,
					true,
					"\u63d0\u793a",
					"\u6b63\u5728\u5904\u7406",
					owner,
					cvIntent
				)
			);
		}
	}

}
