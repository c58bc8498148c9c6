/*
 * Receives a batch of earlier replies for the detail screen and inserts them at the front of the
 * current message's reply list, in batch order, before rebinding the replies.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;

class MessageRepliesLoadCallback extends ToastCallBack {

    final MessageReplyLoadClickListener parent;

    MessageRepliesLoadCallback(MessageReplyLoadClickListener parent, Context context) {

        super(context);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {

        // Clearing the flag lets the load button start another request.
        this.parent.activity.loadingReplies = false;
        super.failure(error);
    }

    @Override
    public void success(Object result) {

        int index = 0;

        @SuppressWarnings("unchecked") ArrayList<MessagePO> replies = (ArrayList<MessagePO>) result;

        // Inserting at a rising index keeps batch order. With existing [C] and batch [A, B], A
        // goes to 0 and B to 1, giving [A, B, C].
        for (MessagePO reply : replies) {

            this.parent.activity.message.getReplyList().add(index, reply);
            index++;

        }

        this.parent.activity.bindReplies();
    }
}
