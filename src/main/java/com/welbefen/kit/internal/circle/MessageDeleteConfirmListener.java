/*
 * Confirmation handler that, once the user confirms, asks the detail activity's message service to
 * delete the held message by its item id.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.ConfirmPopMenu.ConfirmListener;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

class MessageDeleteConfirmListener implements ConfirmListener {

    final MessageDetailActivity activity;

    final MessagePO message;

    MessageDeleteConfirmListener(MessageDetailActivity activity, MessagePO message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void updateDataAfterChange() {

        // The callback is built with showDialog true, so ToastCallBack receives the title and
        // message strings for that dialog.
        activity.messageService.deleteMessage(this.message.getMessageItemPO().getId(), new MessageDeleteCallback(this, activity, true, "提示", "正在处理"));
    }
}
