/*
 * Orders messages by getId, highest first. Subtracting lhs from rhs is negative when lhs has the
 * larger id; for example, ids 9 and 4 give 4-9=-5, so 9 sorts first.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.Comparator;

class MessageIdDescComparator implements Comparator<ConversationMessage> {
    final ConversationActivity activity;

    MessageIdDescComparator(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ConversationMessage lhs, ConversationMessage rhs) {
        return rhs.getId() - lhs.getId();
    }
}
