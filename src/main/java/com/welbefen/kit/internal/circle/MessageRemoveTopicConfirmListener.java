/*
 * Confirmation handler for deleting one reply. It holds the detail activity, the reply to delete
 * and the message whose reply list contains it, and on confirm deletes the reply by item id
 * through the activity's message service.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.ConfirmPopMenu.ConfirmListener;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

class MessageRemoveTopicConfirmListener implements ConfirmListener {

    final MessageDetailActivity activity;

    final MessagePO message;

    /**
     * The message that owns the reply list, which the callback edits after a successful delete.
     */
    final MessagePO reply;

    MessageRemoveTopicConfirmListener(MessageDetailActivity activity, MessagePO message, MessagePO reply) {

        this.activity = activity;
        this.message = message;
        this.reply = reply;
    }

    @Override
    public void updateDataAfterChange() {

        activity.messageService.deleteMessage(this.message.getMessageItemPO().getId(), new MessageRemoveTopicCallback(this, activity, true, "提示", "正在处理"));
    }
}
