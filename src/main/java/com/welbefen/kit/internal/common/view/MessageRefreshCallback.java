/*
 * Handles a MessageListView refresh reply. On success the returned messages replace the adapter's
 * contents and are sorted, and updateView sets the header, load-more and empty image. On failure
 * only the header stops, after the base toast handling.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;

/**
 * 刷新列表回调
 *
 */
class MessageRefreshCallback extends ToastCallBack
{
  final MessageListView owner;

  @Override
  public void failure(MXError error)
  {
    super.failure(error);
    owner.listView.stopRefresh();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void success(Object data)
  {
    ArrayList<MessagePO> messages = (ArrayList<MessagePO>) data;
    // Replaces rather than merges, so rows from earlier load-more pages are dropped.
    owner.adapter.setMessages(messages);
    owner.adapter.sort();
    owner.adapter.notifyDataSetChanged();
    owner.updateView();
  }

  MessageRefreshCallback(MessageListView messageListView, Context context)
  {
    super(context);
    owner = messageListView;
  }
}
