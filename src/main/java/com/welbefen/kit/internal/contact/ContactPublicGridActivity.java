/*
 * Shows the current user's subscribed public accounts in a grid. onCreate reads the user id,
 * builds the views, and creates the service and an adapter over the shared accounts list. It
 * registers a broadcast receiver for app-center refreshes, then calls reloadAccounts.
 * reloadAccounts first fills the list from local storage. Depending on isRefreshing and on how old
 * the last sync is, it may then ask the server for fresh data through loadAccounts. Listeners and
 * callbacks get this activity and act on its package-visible fields, such as accounts, adapter,
 * isEditing and isRefreshing. The receiver is unregistered in onDestroy.
 */
package com.welbefen.kit.internal.contact;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.OcuOwnerAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationOCUOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人信息
 */
public class ContactPublicGridActivity extends BaseActivity {
  private GridView gridView = null;
  private ImageButton backButton = null;
  ImageButton addButton = null;
  Button finishEditButton = null;
  private TextView titleView = null;
  private ImageView noDataView = null;
  ProgressBar loadingView = null;
  /**
   * The adapter reads this list directly. It is only cleared and refilled, never replaced, so the
   * adapter keeps seeing the same list.
   */
  List<ConversationOCUOwner> accounts = new ArrayList<ConversationOCUOwner>();
  OcuOwnerAdapter adapter = null;
  // public account service
  ConversationApi publicAccountService = null;
  // current user id
  int currentUserId = -999;
  boolean isEditing = false;
  /**
   * When true, local data is shown without contacting the server, unless the last sync is stale.
   */
  boolean isRefreshing = false;

  /**
   * 加载当前用户
   */
  private void loadCurrentUser() {
    currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
  }

  final void dismissLoading() {
    // Sends the unread-count broadcast with false. It does not hide loadingView itself.
    MxKitUtils.sendUnreadBroadcast(this, false);
  }

  void markConversationRead(Conversation conversation) {
    // Only a conversation with unread messages is zeroed, both in the local database and on the
    // object.
    if (conversation.getUnread_msg_count() > 0) {
      // update local database
      LocalDataManager.getInstance(this).updateConversationUnreadCount(conversation, 0);
      conversation.setUnread_msg_count(0);
    }
    // The grid refresh is posted on every call, even when nothing was unread. It runs after the
    // current message finishes.
    new Handler().post(new PublicGridRefreshTask(this));
  }

  /**
   * load public accounts
   */
  private void loadAccounts(List<ConversationOCUOwner> currentOcus) {
    // When offline, no request is made and only the empty-view state is updated.
    if (!MxKitUtils.isNetworkAvailable(this)) {
      updateEmptyView();
    } else {
      loadingView.setVisibility(View.VISIBLE);
      // The current local list is passed along with the request, and the results come back through
      // PublicGridLoadCallback.
      publicAccountService.loadSubscribedOcus(currentUserId, currentOcus, 
              new PublicGridLoadCallback(this, ContactPublicGridActivity.this));
    }
  }

  /**
   * Instantiate views objects
   */
  private void initViews() {
    // The layout is set here, so every findViewById below depends on this call running first.
    setContentView(R.layout.mx_public_grid);
    noDataView = (ImageView) findViewById(R.id.nodata);
    loadingView = (ProgressBar) findViewById(R.id.firstloading);
    gridView = (GridView) findViewById(R.id.gridview);
    backButton = (ImageButton) findViewById(R.id.title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new PublicGridFinishListener(this));
    addButton = (ImageButton) findViewById(R.id.right_btn_new_public_account);
    finishEditButton = (Button) findViewById(R.id.finish_edit_btn);
    finishEditButton.setOnClickListener(new PublicGridCancelEditListener(this));
    addButton.setVisibility(View.VISIBLE);
    addButton.setOnClickListener(new StarQueryClickListener(this));
    titleView = (TextView) findViewById(R.id.title_name);
    titleView.setText(R.string.mx_service_contact);
  }

  /**
   * judge empty logic
   */
  private void updateEmptyView() {
    // The placeholder image is shown when the list is null or empty.
    if (accounts == null || accounts.size() <= 0) {// check whether any account exists
      noDataView.setVisibility(View.VISIBLE);
    } else {
      noDataView.setVisibility(View.GONE);
    }
  }

  /**
   * load account from local database
   */
  final void reloadAccounts() {
    boolean isOutDate = false;
    // Reads the current user's saved owners. "1" is passed to the search as given.
    List<ConversationOCUOwner> currentOcus =publicAccountService.searchConversationOwners(this,currentUserId,"1");
    long currentTime = System.currentTimeMillis();
    long ocuSyncTimestamp = MxKitUtils.getOcuSyncTimestamp(this, currentUserId);
    // 43200000 ms is 12 hours. For example, a sync 13 hours old counts as stale, and one 5 hours
    // old does not.
    if (currentTime - ocuSyncTimestamp > 43200000L) {
      isOutDate = true;
    }
    if (currentOcus == null || currentOcus.isEmpty()) {
      // With no local data, the server is asked unless a refresh is running and the data is still
      // fresh. In that case the grid is emptied.
      if (!isRefreshing || isOutDate) {
        loadAccounts(null);
      } else {
        accounts.clear();
        notifyAdapter();
        updateEmptyView();
      }
    } else {
      // Local data is shown at once, before any server reply arrives.
      accounts.clear();
      accounts.addAll(currentOcus);
      notifyAdapter();
      // Example: with 3 local accounts, isRefreshing true and a sync 5 hours old, the 3 are shown
      // and no request is made. If isRefreshing is false, the server is always asked.
      if (!isRefreshing || isOutDate) {
        loadAccounts(currentOcus);
      } else {
        updateEmptyView();
      }
    }
  }

  /**
   * notify the adapter
   */
  final void notifyAdapter() {
    adapter.notifyDataSetChanged();
  }

  /**
   * responding to onActivityResult() event
   *
   * @param requestCode requestCode
   * @param resultCode  resultCode
   * @param data        data
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // Request 1002 returning OK triggers a reload from local storage. Other requests only reach
      // the base class.
      switch (requestCode) {
        case 1002:
          reloadAccounts();
          break;
        default:
          break;
      }
    }
  }

  /**
   * onCreate.
   *
   * @param savedInstanceState the saved instance state.
   */
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The user id has to be read first, because reloadAccounts uses it for the database and for
    // the sync timestamp.
    loadCurrentUser();
    initViews();
    publicAccountService = new ConversationApi();
    // The adapter wraps the accounts field itself, so filling that list and calling notifyAdapter
    // updates the grid.
    adapter = new OcuOwnerAdapter(this, accounts);
    adapter.setHandler(new StarDeleteHandler(ContactPublicGridActivity.this));
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new PublicGridItemClickListener(this));
    gridView.setOnItemLongClickListener(new PublicGridItemLongClickListener(this));
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.welbefen.refresh.appcenter");
    refreshReceiver = new AppCenterRefreshReceiver(this);
    // The receiver stays registered until onDestroy.
    registerReceiver(refreshReceiver, intentFilter);
    // The first load runs only after the adapter and the service exist.
    reloadAccounts();
  }

  private BroadcastReceiver refreshReceiver;

  /**
   * Recycle this activity.
   */
  protected void onDestroy() {
    // The null check covers the case where onCreate never reached registration.
    if (refreshReceiver != null) {
      this.unregisterReceiver(refreshReceiver);
    }
    super.onDestroy();
  }

  /**
   * onKeyDown is used to monitor the event when back button pressed.
   *
   * @param keyCode the key code
   * @param event   the event
   *@return true, if successful
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity and consumes the key. Other keys go to the base class.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        ContactPublicGridActivity.this.finish();
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

}
