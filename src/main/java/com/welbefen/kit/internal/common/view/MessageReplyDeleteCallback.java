/*
 * After a reply is deleted on the server, it is removed from its parent message's reply list. The
 * parent thread's updates count drops by one, clamped at zero. The list then redraws, and the
 * circle refresh and unread helpers are called with the current identity's id.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.circle.WBThreadStatusPO;

/**
 * 删除评论的回调接口
 */

class MessageReplyDeleteCallback extends ToastCallBack
{

  final MessageReplyDeleteListener owner;

  @Override
  public void failure(MXError error)
  {
    super.failure(error);
  }

  @Override
  public void success(Object data)
  {
    // owner.message is the deleted reply and owner.replyMessage its parent, as MessageListView
    // builds the listener.
    owner.replyMessage.getReplyList().remove(
        owner.message);
    WBThreadStatusPO status = owner.replyMessage
        .getThreadVO().getStats();
    // Example: updates 3 becomes 2, while updates 0 would give -1 and is stored as 0.
    int updates = status.getUpdates() - 1;
    if (updates >= 0)
    {
      status.setUpdates(updates);
    }
    else
    {
      status.setUpdates(0);
    }
    owner.owner.adapter.notifyDataSetChanged();
    MxKitUtils.setCircleRefresh(context);
    MxKitUtils.setCircleUnread(context,String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()));
  }

  MessageReplyDeleteCallback(
      MessageReplyDeleteListener replyDeleteListener,
      Context context, boolean progressFlag,
      String progressTitle, String progressTip)
  {
    super(context, progressFlag,
        progressTitle, progressTip);
    owner = replyDeleteListener;
  }
    
}
