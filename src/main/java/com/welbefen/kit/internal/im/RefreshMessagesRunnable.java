/*
 * Re-syncs the list the adapter shows with the activity's current messages: clears
 * displayedMessages, copies every message in, then notifies the adapter last so it sees the full
 * list.
 */
package com.welbefen.kit.internal.im;

class RefreshMessagesRunnable implements Runnable {
    final ConversationActivity activity;

    RefreshMessagesRunnable(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void run() {
        this.activity.displayedMessages.clear();
        this.activity.displayedMessages.addAll(this.activity.messages);
        this.activity.conversationAdapter.notifyDataSetChanged();
    }
}
