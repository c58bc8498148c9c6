/*
 * Marks the conversation as loading, refills displayedMessages from messages and notifies the
 * adapter. It then jumps to the list end that matches the order: the top in descending order, the
 * last row otherwise.
 */
package com.welbefen.kit.internal.im;

class ScrollAfterReloadRunnable implements Runnable {
    final ConversationActivity activity;

    ScrollAfterReloadRunnable(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void run() {
        this.activity.isConversationLoading = true;
        this.activity.displayedMessages.clear();
        this.activity.displayedMessages.addAll(this.activity.messages);
        this.activity.conversationAdapter.notifyDataSetChanged();
        if(this.activity.isDescOrder) {
            this.activity.scrollToTop(0L);
            // setSelection moves the list at once, alongside the scroll helper that is called with
            // a delay of 0.
            this.activity.listView.setSelection(0);
        } else {
            this.activity.scrollToBottom(0L);
            // Passes the list size, one past the last message index.
            this.activity.listView.setSelection(this.activity.displayedMessages.size());
        }

    }
}
