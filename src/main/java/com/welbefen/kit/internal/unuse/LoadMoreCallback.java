package com.welbefen.kit.internal.unuse;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.circle.MessageQueryType;

import java.util.ArrayList;

class LoadMoreCallback extends ToastCallBack
{
  final TaskListActivity activity;

  LoadMoreCallback(TaskListActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public void failure(MXError error)
  {
    super.failure(error);
    this.activity.listView.stopRefresh();
    this.activity.listView.stopLoadMore();
  }

  @Override
  public void success(Object result)
  {
    ArrayList messages = (ArrayList)result;
    // Inserts the page at the count saved in onLoadMore, which places it after the items already
    // listed.
    this.activity.adapter.addMessages(this.activity.loadedCount, messages);
    this.activity.adapter.notifyDataSetChanged();
    if (this.activity.queryType != MessageQueryType.MESSAGE_QUERY_TYPE_GROUP_MESSAGE_LIST)
      this.activity.titleView.setText(this.activity.queryType.getDesc());
    else
      this.activity.titleView.setText(this.activity.group.getName());
    // For example, once pages 1 and 2 have loaded, pageNo is 3.
    this.activity.pageNo = (1 + this.activity.pageNo);
    this.activity.refreshView();
  }
}
