/*
 * Sorts messages with the highest id first by returning b.getId() - a.getId(). LoadMessagesTask
 * uses it when the activity is in descending order.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.Comparator;

class MessageIdDescSorter implements Comparator<ConversationMessage> {
    final LoadMessagesTask outer;

    MessageIdDescSorter(LoadMessagesTask outer) {
        this.outer = outer;
    }

    @Override
    public int compare(ConversationMessage a, ConversationMessage b) {
        return b.getId() - a.getId();
    }
}
