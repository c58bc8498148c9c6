/*
 * Runs on the UI thread after LoadMessagesTask has filled the list. It republishes
 * activity.messages to the adapter. In ascending order it then jumps to the end of the list when
 * the user was near the bottom or scrollToBottom is set.
 */
package com.welbefen.kit.internal.im;

class ScrollToBottomRunnable2 implements Runnable {
    final LoadMessagesTask outer;

    ScrollToBottomRunnable2(LoadMessagesTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.displayedMessages.clear();
        outer.activity.displayedMessages.addAll(outer.activity.messages);
        outer.activity.conversationAdapter.notifyDataSetChanged();
        if (!outer.activity.isDescOrder && (outer.activity.isNearBottom() || outer.activity.scrollToBottom)) {
            outer.activity.listView.setSelection(outer.activity.displayedMessages.size());
        }
    }
}
