/*
 * Holds a reference to a ConversationWebViewActivity and nothing else.
 */
package com.welbefen.kit.internal.im;

class ConversationWebViewHolder {
	ConversationWebViewActivity activity;

	ConversationWebViewHolder(ConversationWebViewActivity activity) {
		this.activity = activity;
	}
}
