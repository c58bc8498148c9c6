package com.welbefen.kit.internal.unuse;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.circle.MessageQueryType;

import java.util.ArrayList;

class RefreshCallback extends ToastCallBack
{
  final TaskListActivity activity;

  RefreshCallback(TaskListActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public void failure(MXError error)
  {
    super.failure(error);
    this.activity.listView.stopRefresh();
    this.activity.refreshView();
  }

  @Override
  public void success(Object result)
  {
    ArrayList messages = (ArrayList)result;
    // Replaces the whole list with the first page.
    this.activity.adapter.setMessages(messages);
    this.activity.adapter.notifyDataSetChanged();
    // Group message lists are titled with the group's name, which requires group to be set; other
    // query types use their description.
    if (this.activity.queryType != MessageQueryType.MESSAGE_QUERY_TYPE_GROUP_MESSAGE_LIST)
      this.activity.titleView.setText(this.activity.queryType.getDesc());
    else
      this.activity.titleView.setText(this.activity.group.getName());
    // After page 1 has loaded, the next load asks for page 2.
    this.activity.pageNo = (1 + this.activity.pageNo);
    this.activity.refreshView();
  }
}
