/*
 * Result handler for deleting one reply from the message open in the detail screen. On success it
 * drops that reply from the owning message's reply list and lowers the thread's update count. It
 * then rebinds and refreshes the views and marks the operator as UPDATE.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.WBThreadStatusPO;

class MessageRemoveTopicCallback extends ToastCallBack {

    final MessageRemoveTopicConfirmListener parent;

    MessageRemoveTopicCallback(MessageRemoveTopicConfirmListener parent, Context context, boolean showDialog, String dialogTitle, String dialogMessage) {

        super(context, showDialog, dialogTitle, dialogMessage);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {

        super.failure(error);
    }

    @Override
    public void success(Object result) {

        // remove(Object) matches by equals and leaves the list unchanged if no element matches.
        this.parent.reply.getReplyList().remove(this.parent.message);
        WBThreadStatusPO threadStatus = this.parent.reply.getThreadVO().getStats();
        // The count is floored at zero: from 0 it would become -1, so 0 is stored instead.
        int updates = threadStatus.getUpdates() - 1;
        if (updates >= 0) {
            threadStatus.setUpdates(updates);
        } else {
            threadStatus.setUpdates(0);
        }
        this.parent.activity.bindMessage();
        this.parent.activity.refreshMessageView();
        this.parent.activity.operator = MessageOperator.UPDATE;

    }
}
