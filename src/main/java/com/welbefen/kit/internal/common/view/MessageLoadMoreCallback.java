/*
 * Handles a MessageListView load-more reply. A null or empty page hides the progress bar, stops
 * both indicators and disables pull-to-load. Otherwise the messages are inserted at the count
 * captured when loading began, the adapter is re-sorted and notified, and updateView runs.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;

/**
 * 消息加载更多回调
 *
 */
class MessageLoadMoreCallback extends ToastCallBack
{
  final MessageListView owner;

  @Override
  public void failure(MXError error)
  {
    super.failure(error);
    // Nothing needs rolling back, because the next load-more recomputes its anchor from the
    // adapter.
    owner.listView.stopLoadMore();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void success(Object data)
  {
    ArrayList<MessagePO> messages = (ArrayList<MessagePO>) data;
    if (messages == null || messages.isEmpty())
    {
      owner.progressBar.setVisibility(View.GONE);
      owner.listView.stopRefresh();
      owner.listView.stopLoadMore();

      owner.listView.setPullLoadEnable(false);
    }
    else
    {
      // Inserted at the captured count. sort then reorders the combined list, so the final
      // positions depend on the adapter's ordering.
      owner.adapter.addMessages(owner.loadedCount, messages);
      owner.adapter.sort();
      owner.adapter.notifyDataSetChanged();
      owner.updateView();
    }
  }

  MessageLoadMoreCallback(MessageListView messageListView, Context context)
  {
    super(context);
    owner = messageListView;
  }
}
