/*
 * Finishes a confirmed message deletion. On success the message is removed from the owning list's
 * adapter and the list redraws. setCircleRefresh and setCircleUnread are then called with the
 * current identity's id. A failure only runs the base toast handling.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.MXError;

/**
 * 消息删除回调
 *
 */
class MessageDeleteCallback extends ToastCallBack
{

  final MessageDeleteListener owner;

  @Override
  public void failure(MXError error)
  {
    super.failure(error);
  }

  @Override
  public void success(Object data)
  {
    owner.owner.adapter.removeMessage(owner.message);
    owner.owner.adapter.notifyDataSetChanged();
    MxKitUtils.setCircleRefresh(context);
    MxKitUtils.setCircleUnread(context,String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()));
  }

  MessageDeleteCallback(MessageDeleteListener messageDeleteListener,
      Context context, boolean progressFlag,
      String progressTitle, String progressTip)
  {
    // MessageDeleteListener passes true for the progress flag, together with its title and tip, so
    // a progress prompt accompanies the request.
    super(context, progressFlag, progressTitle, progressTip);
    owner = messageDeleteListener;
  }
}
