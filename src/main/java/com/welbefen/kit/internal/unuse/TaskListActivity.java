package com.welbefen.kit.internal.unuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MessageListAdapter;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.circle.plugin.TASKCOMPLETYPE;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;
import com.welbefen.kit.internal.common.view.RefreshLoadListener;
import com.welbefen.kit.internal.common.view.TabSwitcher;
import com.welbefen.kit.internal.common.view.XListView;

/**
 * Lists tasks filtered by the completion tab, reloading from page 1 on refresh and appending
 * further pages on load more.
 */
public class TaskListActivity extends BaseActivity
  implements RefreshLoadListener, MessageActionListener
{
  MessageListAdapter adapter;
  private ImageButton backButton;
  TASKCOMPLETYPE completeType = TASKCOMPLETYPE.TASK_COMPLETION_ALL;
  GroupPO group;
  int loadedCount = 0;
  XListView listView;
  private MessageService messageService;
  private ImageView noDataView;
  /**
   * The next page to request. It is reset to 1 on refresh and advanced after each successful load.
   */
  int pageNo = 1;
  ProgressBar progressBar;
  private int queryId = -1;
  MessageQueryType queryType = MessageQueryType.MESSAGE_QUERY_ALL_TASK;
  OnTabSelectedListener tabListener;
  private TabSwitcher tabSwitcher;
  TextView titleView;

  public TaskListActivity()
  {
    this.tabListener = new TabSelectListener(this);
  }

  final void refreshView()
  {
    this.progressBar.setVisibility(View.GONE);
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    String refreshTime = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
    this.listView.setRefreshTime(refreshTime);
    // Load more is offered only when something is listed; an empty result shows the no-data image
    // instead.
    if (this.adapter.getCount() > 0)
    {
      this.listView.setPullLoadEnable(true);
      this.noDataView.setVisibility(View.GONE);
    }
    else
    {
      this.listView.setPullLoadEnable(false);
      this.noDataView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void messageDataChange(Object data)
  {
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void messageMoreOption(MessagePO message)
  {
  }

  @Override
  public void messageRemoved(MessagePO message)
  {
  }

  @Override
  public void messageReplyRemoved(MessagePO message, MessagePO reply)
  {
  }

  @Override
  public void messageShare(MessagePO message)
  {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 3 is left out of the shared result handling.
    if (3 != requestCode)
      MxKitUtils.handleActivityResult(this, this.adapter.getMessages(), this.adapter, requestCode, resultCode, data, this.queryId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mx_tasklist);
    this.messageService = new MessageService();
    this.backButton = ((ImageButton)findViewById(R.id.title_left_button));
    this.titleView = ((TextView)findViewById(R.id.title_name));
    this.backButton.setVisibility(View.VISIBLE);
    this.backButton.setOnClickListener(new FinishClickListener(this));
    this.titleView.setText(R.string.mx_all_task);
    this.tabSwitcher = ((TabSwitcher)findViewById(R.id.task_list_switcher));
    this.tabSwitcher.setTabSelectionListener(this.tabListener);
    this.progressBar = ((ProgressBar)findViewById(R.id.firstloading));
    this.noDataView = ((ImageView)findViewById(R.id.nodata));
    this.listView = ((XListView)findViewById(R.id.xlist));
    // Load more stays off until the first page arrives and refreshView decides.
    this.listView.setPullLoadEnable(false);
    this.adapter = new MessageListAdapter(this, this);
    this.listView.setAdapter(this.adapter);
    this.listView.setRefreshLoadListener(this);
    this.progressBar = ((ProgressBar)findViewById(R.id.firstloading));
    // The first page loads on creation, and the progress bar stays up until refreshView hides it.
    onRefresh();
  }

  @Override
  public void onLoadMore()
  {
    // Saves the current count so the next page is inserted after the items already shown.
    this.loadedCount = this.adapter.getCount();
    this.messageService.queryTasks(this.queryType, this.queryId, this.completeType, this.pageNo, new LoadMoreCallback(this, this));
  }

  @Override
  public void onRefresh()
  {
    // A refresh always restarts at page 1, and its callback replaces the whole list.
    this.pageNo = 1;
    this.messageService.queryTasks(this.queryType, this.queryId, this.completeType, this.pageNo, new RefreshCallback(this, this));
  }
}
