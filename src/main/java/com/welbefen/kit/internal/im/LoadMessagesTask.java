/*
 * Runs on a timer to load messages for the conversation screen. On its first effective run it
 * loads recent messages into the shared cache and marks the unread boundary for highlighting. On
 * every run it copies the conversation's cached messages into activity.messages under messageLock
 * and then posts a UI refresh. Because isConversationLoading is set after the first load, later
 * runs only resync from the cache.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

class LoadMessagesTask extends TimerTask {
    final ConversationActivity activity;

    LoadMessagesTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is true only until the end of this block sets the flag, so the load and the
        // highlight happen once.
        if (!activity.isConversationLoading) {
            List<ConversationMessage> messages = activity.loadRecentMessages();
            if (activity.isDescOrder) {
                Collections.sort(messages, new MessageIdDescSorter(this));
            }
            ConversationMessageCache.getInstance().addMessages(messages);
            // Example with 10 messages and 3 unread: ascending order highlights index 10-3=7, the
            // first of the three newest; descending order highlights index 3, the message just
            // past them. The extra is removed so it is consumed once.
            int unreadCount = activity.getIntent().getIntExtra("conversation_unread", 0);
            if (unreadCount > 0) {
                activity.getIntent().removeExtra("conversation_unread");
                if (!messages.isEmpty()) {
                    if (activity.isDescOrder) {
                        if (messages.size() > unreadCount) {
                            activity.conversationAdapter.setHighlightedId(messages.get(unreadCount).getMessage_id());
                        }
                    } else {
                        int index = messages.size() - unreadCount;
                        if (index > -1) {
                            activity.conversationAdapter.setHighlightedId(messages.get(index).getMessage_id());
                        }
                    }
                }
            }
            activity.isConversationLoading = true;
        }
        List<ConversationMessage> cached = ConversationMessageCache.getInstance().getMessages(activity.conversation.getConversation_id());
        synchronized (activity.messageLock) {
            activity.messages.clear();
            if (cached != null && !cached.isEmpty()) {
                activity.messages.addAll(cached);
                if (!activity.isDescOrder) {
                    // In ascending order a placeholder row follows the real messages. Descending
                    // lists get no placeholder, and an empty cache leaves the list empty with no
                    // placeholder.
                    activity.messages.add(activity.createPlaceHolderMessage());
                }
            }
            // Display work is handed to the UI thread; this task only fills messages.
            activity.runOnUiThread(new ScrollToBottomRunnable2(this));
        }
    }
}
