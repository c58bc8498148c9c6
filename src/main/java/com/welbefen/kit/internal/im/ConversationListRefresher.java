/*
 * Copies the activity's messages into displayedMessages, redraws the list on the UI thread and
 * scrolls to one end. In descending order it scrolls to position 0; otherwise it selects the
 * position just past the last entry.
 */
package com.welbefen.kit.internal.im;

class ConversationListRefresher implements Runnable {
	final ConversationSendClickListener owner;

	ConversationListRefresher(ConversationSendClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		// Nothing happens until the adapter exists, so an early run leaves the displayed list
		// unchanged.
		if (owner.activity.conversationAdapter != null) {
			owner.activity.displayedMessages.clear();
			owner.activity.displayedMessages.addAll(owner.activity.messages);
			owner.activity.conversationAdapter.notifyDataSetChanged();
			if (owner.activity.isDescOrder) {
				ConversationActivity.postDelayedAction(owner.activity, 0);
				owner.activity.listView.setSelection(0);
			} else {
				ConversationActivity.postDelayedRefresh(owner.activity, 0);
				// Selects position size, one past the last index of displayedMessages; for 5 shown
				// messages that is position 5.
				owner.activity.listView
						.setSelection(owner.activity.displayedMessages.size());
			}
		}
	}
}
