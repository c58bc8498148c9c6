/*
 * Republishes the message list after older messages are added above, keeping the same row on
 * screen at the same offset.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

import java.util.List;

class ScrollRestoreRunnable implements Runnable {
    final ConversationActivity activity;
    final List olderMessages;

    ScrollRestoreRunnable(ConversationActivity activity, List olderMessages) {
        this.activity = activity;
        this.olderMessages = olderMessages;
    }

    @Override
    public void run() {
        int firstVisiblePos = activity.listView.getFirstVisiblePosition();
        View firstItem = activity.listView.getChildAt(0);
        int offset = firstItem != null ? firstItem.getTop() : 0;
        activity.listView.setBlockLayout(true);
        int addedCount = olderMessages.size();
        activity.displayedMessages.clear();
        activity.displayedMessages.addAll(activity.messages);
        activity.conversationAdapter.notifyDataSetChanged();
        activity.listView.setBlockLayout(false);
        // For example, first visible position 2 with top -15 and 20 older messages added gives
        // setSelectionFromTop(22, -15), the same row at the same pixel offset.
        activity.listView.setSelectionFromTop(firstVisiblePos + addedCount, offset);
    }
}
