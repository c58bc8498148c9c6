/*
 * Runs when a message's delete pop-up is confirmed. It asks the list's MessageService to delete
 * the message by its item id, and MessageDeleteCallback removes it from the adapter once that
 * succeeds.
 */
package com.welbefen.kit.internal.common.view;

import com.welbefen.kit.ConfirmPopMenu.ConfirmListener;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

/**
 * 消息删除事件监听器
 * 
 */
class MessageDeleteListener implements ConfirmListener
{

  final MessagePO message;
  final MessageListView owner;
  

  @Override
  public void updateDataAfterChange()
  {
    owner.messageService.deleteMessage(message.getMessageItemPO()
        .getId(), new MessageDeleteCallback(this,
          owner.context, true, "提示", "正在处理"));      
    
  }

  MessageDeleteListener(MessageListView messageListView,
      MessagePO message)
  {
    this.owner = messageListView;
    this.message = message;
  }
}
