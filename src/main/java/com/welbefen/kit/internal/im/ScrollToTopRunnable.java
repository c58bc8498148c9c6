/*
 * Jumps the conversation list straight to its first row by selecting position 0, with no smooth
 * scrolling.
 */
package com.welbefen.kit.internal.im;

class ScrollToTopRunnable implements Runnable {
    final ConversationActivity activity;

    ScrollToTopRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.listView.setSelection(0);
    }
}
