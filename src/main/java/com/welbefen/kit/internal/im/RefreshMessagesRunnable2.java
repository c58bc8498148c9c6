/*
 * Runs on the UI thread, replacing displayedMessages with the current contents of
 * activity.messages and notifying the adapter so the list shows them.
 */
package com.welbefen.kit.internal.im;

class RefreshMessagesRunnable2 implements Runnable {
    final ConversationActivity activity;

    RefreshMessagesRunnable2(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.displayedMessages.clear();
        activity.displayedMessages.addAll(activity.messages);
        activity.conversationAdapter.notifyDataSetChanged();
    }
}
