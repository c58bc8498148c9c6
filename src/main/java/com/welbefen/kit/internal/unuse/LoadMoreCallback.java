package com.welbefen.kit.internal.unuse;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.circle.MessageQueryType;

import java.util.ArrayList;

class LoadMoreCallback extends ToastCallBack
{
  final TaskListActivity activity;

  LoadMoreCallback(TaskListActivity paramTaskListActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramTaskListActivity;
  }

  @Override
  public void failure(MXError paramMXError)
  {
    super.failure(paramMXError);
    this.activity.listView.stopRefresh();
    this.activity.listView.stopLoadMore();
  }

  @Override
  public void success(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    // Inserts the page at the count saved in onLoadMore, which places it after the items already
    // listed.
    this.activity.adapter.addMessages(this.activity.loadedCount, localArrayList);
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
