/*
 * When the reply-delete pop-up is confirmed, the server is asked to delete the message held in
 * message. MessageListView fills that field with the reply. MessageReplyDeleteCallback then
 * updates the parent's reply list and counts.
 */
package com.welbefen.kit.internal.common.view;

import com.welbefen.kit.ConfirmPopMenu.ConfirmListener;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

/**
 * 删除消息回复事件回调
 *
 */
class MessageReplyDeleteListener implements ConfirmListener
{

  final MessagePO message;
  /**
   * MessageListView sets this to the parent message, and the callback removes the reply from this
   * message's reply list.
   */
  final MessagePO replyMessage;
  final MessageListView owner;

  @Override
  public void updateDataAfterChange()
  {    
    owner.messageService.deleteMessage(message
        .getMessageItemPO().getId(), new MessageReplyDeleteCallback(
          this, owner.context, true, "提示",
          "正在处理"));

  }

  MessageReplyDeleteListener(
      MessageListView messageListView, MessagePO message, MessagePO reply)
  {
    this.owner = messageListView;
    this.message = message;
    this.replyMessage = reply;
  }
}
