/*
 * Jumps the conversation list to its end by selecting the position equal to the displayedMessages
 * size, one past the last message index.
 */
package com.welbefen.kit.internal.im;

class ScrollToBottomRunnable implements Runnable {
    final ConversationActivity activity;

    ScrollToBottomRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.listView.setSelection(this.activity.displayedMessages.size());
    }
}
