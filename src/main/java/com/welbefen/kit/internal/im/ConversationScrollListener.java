/*
 * Requests another page of messages when scrolling stops at the end of the list that holds the
 * newest messages. The scroll position and the data order decide which end that is. The message id
 * at that end is passed to loadMessages as the anchor.
 */
package com.welbefen.kit.internal.im;

import android.widget.AbsListView;


class ConversationScrollListener implements AbsListView.OnScrollListener {
	ConversationActivity activity;

	ConversationScrollListener(ConversationActivity activityRef) {
		this.activity = activityRef;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any change of scroll state clears the scrollToBottom flag.
		if (activity.scrollToBottom) {
			activity.scrollToBottom = false;
		}
		if (activity.isDescOrder) {
			// State 0 is SCROLL_STATE_IDLE. Loading also needs hasMoreMessages and at least 10
			// loaded messages, so a conversation holding 9 messages never pages from here.
			if ((scrollState == 0)
					&& (activity.listView.getLastVisiblePosition() == activity.listView
							.getCount() - 1) && (activity.hasMoreMessages)
					&& (activity.messages.size() >= 10)) {
				// In descending order the bottom row shows the last element of messages, so its id
				// is the anchor.
				int messageId = activity.messages
						.get(activity.messages.size() - 1).getId();

				activity.loadMessages(messageId);
			}
		} else if ((scrollState == 0)
				&& (activity.listView.getFirstVisiblePosition() == 0)
				&& (activity.hasMoreMessages)
				&& (activity.messages.size() >= 10)) {
			int messageId = activity.messages.get(0)
					.getId();
			activity.loadMessages(messageId);
		}
	}
}
