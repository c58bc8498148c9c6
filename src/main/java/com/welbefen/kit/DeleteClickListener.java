/*
 * Click handler that posts message code 0 to the adapter's handler with the owner's public person
 * id as a string, leaving the work to that handler's message processing.
 */
package com.welbefen.kit;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

class DeleteClickListener implements View.OnClickListener {
	final PublicGridAdapter adapter;
	final ConversationOCUOwner conversationOCUOwner;
	DeleteClickListener(PublicGridAdapter adapter, ConversationOCUOwner conversationOCUOwner) {
		this.adapter = adapter;
		this.conversationOCUOwner = conversationOCUOwner;
	}
	@Override
	public void onClick(View view) {
		Message messageMessage = adapter.handler.obtainMessage(0, String.valueOf(conversationOCUOwner.getPublic_person_id()));
		adapter.handler.sendMessage(messageMessage);

	}
}
