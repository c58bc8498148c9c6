/*
 * Clears displayedMessages, copies the activity's messages into it, then notifies the adapter. The
 * clear keeps repeated runs from adding duplicate rows.
 */
package com.welbefen.kit.internal.im;

class ReloadMessagesRunnable implements Runnable {
    final ConversationActivity activity;

    ReloadMessagesRunnable(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void run() {
        this.activity.displayedMessages.clear();
        this.activity.displayedMessages.addAll(this.activity.messages);
        this.activity.conversationAdapter.notifyDataSetChanged();
    }
}
