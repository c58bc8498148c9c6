/*
 * Handles the server path of opening a public-account chat. It builds a one-to-one Conversation
 * from the tapped owner, copies in the server conversation id and launches the intent prepared by
 * PublicGridItemClickListener.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

class StartConversationCallback extends ToastCallBack {

	final PublicGridItemClickListener parent;
	final ConversationOCUOwner owner;
	final Intent intent;

	StartConversationCallback(PublicGridItemClickListener parent, Context context, boolean messageVisible, String title, String message, ConversationOCUOwner owner, Intent intent) {
		super(context, messageVisible, title, message);
		this.parent = parent;
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		Conversation conversation = (Conversation) data;
		// A null result opens nothing and shows nothing, because success does not call
		// super.success.
		if (conversation != null) {
			// Fields are filled locally rather than taken from the server object. Only
			// conversation_id is copied from it.
			Conversation newConversation = new Conversation();
			newConversation.setMulti_user("false");
			// Ids become strings by concatenation, e.g. public person id 42 gives "42". update_at
			// is the current epoch milliseconds as text.
			newConversation.setInterlocutor_user_ids(owner.getPublic_person_id() + "");
			newConversation.setCreator_id(parent.activity.currentUserId);
			newConversation.setOcu_id(owner.getPublic_person_id());
			newConversation.setUpdate_at(System.currentTimeMillis() + "");
			newConversation.setDraft("true");
			newConversation.setTop_at("");
			newConversation.setCurrent_user_id(parent.activity.currentUserId);
			newConversation.setConversation_id(conversation.getConversation_id());
			intent.putExtra("conversation_object", newConversation);
			parent.activity.startActivity(intent);
		}
	}

}
