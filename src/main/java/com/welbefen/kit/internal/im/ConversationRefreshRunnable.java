/*
 * Same refresh as ConversationListRefresher, run after a recorded voice message is added to the
 * activity's messages.
 */
package com.welbefen.kit.internal.im;

class ConversationRefreshRunnable implements Runnable {
	final VoiceRecordCallback owner;

	ConversationRefreshRunnable(VoiceRecordCallback owner) {
		this.owner = owner;
	}

	public void run() {
		// There is no adapter null check here, so conversationAdapter must already be set when
		// this runs.
		owner.activity.displayedMessages.clear();
		owner.activity.displayedMessages.addAll(owner.activity.messages);
		owner.activity.conversationAdapter.notifyDataSetChanged();
		if (owner.activity.isDescOrder) {
			ConversationActivity.postDelayedAction(owner.activity, 0);
			owner.activity.listView.setSelection(0);
		} else {
			ConversationActivity.postDelayedRefresh(owner.activity, 0);
			owner.activity.listView
					.setSelection(owner.activity.displayedMessages.size());
		}
	}
}
