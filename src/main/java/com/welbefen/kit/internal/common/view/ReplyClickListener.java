/*
 * Acts on a tap on one reply in a message thread. Tapping a reply by the current user reports its
 * removal to the MessageActionListener. Tapping anyone else's reply starts the reply screen for a
 * result.
 */
package com.welbefen.kit.internal.common.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.internal.circle.MessageReplyActivity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

/**
 * 回复点击
 */
class ReplyClickListener implements View.OnClickListener {
    final MessageReply reply;
    final WBPersonPO replyTo;
    final MessageActionListener listener;
    final MessagePO messagePO;
    final MessagePO replyMessage;

    ReplyClickListener(MessageReply reply, WBPersonPO replyTo, MessageActionListener listener,
                       MessagePO messagePO, MessagePO replyMessage) {
        this.reply = reply;
        this.replyTo = replyTo;
        this.listener = listener;
        this.messagePO = messagePO;
        this.replyMessage = replyMessage;
    }

    public void onClick(View v) {
        // 点击到自己发的评论，删除评论
        if (replyTo.getId() == reply.currentUserId) {
            // 删除评论
            listener.messageReplyRemoved(messagePO, replyMessage);
        } else {
            // The extras carry the replied item's id and the author's id as strings, along with
            // the parent message's group and the author's name. reply.context is cast to Activity
            // to start the screen with request code 2, so it must be one.
            Intent intent = new Intent(reply.context, MessageReplyActivity.class);
            intent.putExtra("replied_to_id", String.valueOf(replyMessage.getMessageItemPO().getId()));
            intent.putExtra("send_group_key", messagePO.getGroupPO());
            intent.putExtra("reply_to_name", replyTo.getName());
            intent.putExtra("reply_to_user", String.valueOf(replyTo.getId()));
            // 回复信息
            ((Activity) reply.context).startActivityForResult(intent, 2);
        }
    }
}
