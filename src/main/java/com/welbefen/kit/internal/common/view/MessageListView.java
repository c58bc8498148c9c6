/*
 * A pull-to-refresh message list that pages by anchor id, not by page number. onRefresh queries
 * with no anchor, and MessageRefreshCallback replaces the adapter's contents. onLoadMore anchors
 * on the id of the last loaded message, and MessageLoadMoreCallback inserts the results at
 * loadedCount and re-sorts. Row actions reported through MessageActionListener open pop-ups at the
 * bottom of the list. Their listeners carry out deleting, reply deleting, sharing, bookmarking and
 * topic changes.
 */
package com.welbefen.kit.internal.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MessageListAdapter;
import com.welbefen.kit.MessageOptionPopMenu;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.MessageShareLauncher;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.ShareMessageDialog;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;

/**
 * An implement page of android app message list page
 * 
 */
public class MessageListView extends RelativeLayout implements RefreshLoadListener,
    MessageActionListener
{

  ImageView emptyView;
  XListView listView;
  MessageListAdapter adapter;
  MessageQueryType queryType;
  /**
   * Adapter size captured when load-more starts. The load-more callback inserts the new page at
   * this position.
   */
  int loadedCount = 0;
  /**
   * -1 means no anchor. Refresh uses it, and so does load-more on an empty list.
   */
  int lastMessageId = -1;
  /**
   * Sent with every query. It stays -1 in the code here, and getThreadIndex exposes it.
   */
  int threadIndex = -1;
  int sourceId;
  Context context;
  MessageService messageService;
  ProgressBar progressBar;
  /**
   * Each dialog is rebuilt on every request, so these fields hold only the most recent one.
   */
  private ShareMessageDialog shareDialog;
  private MessageOptionPopMenu optionDialog;
  private ConfirmPopMenu deleteDialog;

  public MessageListView(Context context, ProgressBar progressBar, ImageView emptyView)
  {
    super(context);

    messageService = new MessageService();
    this.context = context;
    this.progressBar = progressBar;
    this.emptyView = emptyView;
    View v = LayoutInflater.from(this.context).inflate(
        R.layout.mx_contact_message_screen, null);

    listView = (XListView) v.findViewById(R.id.xlist);
    adapter = new MessageListAdapter(context, this);
    // Load-more starts off, and updateView enables it once the adapter has rows.
    listView.setPullLoadEnable(false);
    listView.setAdapter(adapter);
    listView.setRefreshLoadListener(this);
    this.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
  }

  /**
   * Same finishing step as FileListView's, but it counts the adapter's rows. While the view is
   * hidden, the indicators still stop but load-more and the empty image keep their state.
   */
  final void updateView()
  {
    this.progressBar.setVisibility(View.GONE);
    listView.stopRefresh();
    listView.stopLoadMore();
    String date = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
    this.listView.setRefreshTime(date);

    if (!this.isShown())
    {
      return;
    }

    if (adapter.getCount() > 0)
    {
      this.listView.setPullLoadEnable(true);
      this.emptyView.setVisibility(View.GONE);
    }
    else
    {
      this.listView.setPullLoadEnable(false);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  public MessageListAdapter getAdapter()
  {
    return this.adapter;
  }

  public void loadMessages(int sourceId, MessageQueryType queryType)
  {
    this.sourceId = sourceId;
    this.queryType = queryType;
    this.progressBar.setVisibility(View.VISIBLE);
    this.onRefresh();

  }

  /**
   * get message page data cache
   */
  public ArrayList<MessagePO> getMessages()
  {
    return adapter.getMessages();
  }

  /**
   * get thread index
   */
  public int getThreadIndex()
  {

    return threadIndex;
  }

  @Override
  public void messageDataChange(Object data)
  {
    adapter.notifyDataSetChanged();
    // Besides redrawing, calls the circle refresh and unread helpers with the current identity's
    // id.
    MxKitUtils.setCircleRefresh(context);
    MxKitUtils.setCircleUnread(context,String.valueOf(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()));
  }

  @Override
  public void messageShare(MessagePO message)
  {
    shareDialog = new ShareMessageDialog(context);
    // The cast requires the list's context to be an Activity.
    shareDialog.setShareAction(new MessageShareLauncher((Activity) context, message));
    if (!shareDialog.isShowing())
    {
      shareDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }
  }

  @Override
  public void messageReplyRemoved(MessagePO message, MessagePO reply)
  {
    deleteDialog = new ConfirmPopMenu(context);

    deleteDialog.setTitle(R.string.mx_work_circle_delete_message_reply);
    // Arguments are swapped on purpose. The listener's message becomes the reply, which is the one
    // deleted, and its replyMessage becomes the parent, whose reply list and update count the
    // callback adjusts.
    deleteDialog.setListener(new MessageReplyDeleteListener(this, reply, message));
    if (!deleteDialog.isShowing())
    {
      deleteDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }
  }

  @Override
  public void messageRemoved(MessagePO message)
  {
    // Unlike the reply pop-up, no title is set here.
    deleteDialog =  new ConfirmPopMenu(context);
    deleteDialog.setListener(new MessageDeleteListener(this,
        message));
    if (!deleteDialog.isShowing())
    {
      deleteDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

  }

  @Override
  public void messageMoreOption(MessagePO message)
  {

    optionDialog = new MessageOptionPopMenu(context,UserCache.getInstance().getUserAccount().getCurrentIdentity().getId(),  message);
    // The option listener receives the same message the menu was built for.
    optionDialog.setListener(new MessageOptionListener(this, message));
    if (!optionDialog.isShowing())
    {
      optionDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

  }

  @Override
  public void onLoadMore()
  {
    // Example: with 25 rows, loadedCount is 25 and the anchor is the id of row 24. With no rows
    // the anchor is -1 and the query matches a refresh.
    loadedCount = adapter.getCount();
    if (loadedCount > 0)
    {
      lastMessageId = ((MessagePO) adapter.getItem(loadedCount - 1))
          .getMessageItemPO().getId();
    }
    else
    {
      lastMessageId = -1;
    }
    messageService.queryMessages(queryType,
        threadIndex, sourceId, -1, lastMessageId, -1, null, null, 10,
        new MessageLoadMoreCallback(this, context));
  }

  @Override
  public void onRefresh()
  {
    // Dropping the anchor makes the query match the first load from loadMessages.
    lastMessageId = -1;
    messageService.queryMessages(queryType,
        threadIndex, sourceId, -1, lastMessageId, -1, null, null, 10,
        new MessageRefreshCallback(this, context));
  }
}
