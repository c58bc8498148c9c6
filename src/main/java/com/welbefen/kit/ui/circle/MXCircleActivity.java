/*
 * Shows a feed of circle messages for the signed-in user's current identity, either across
 * everything the user follows or within one group picked from a switcher pop-up. Messages for the
 * current identity and group are first shown from UserCache, then fetched through MessageService,
 * with pull-to-refresh pulling newer items and load-more pulling older ones. Every path that
 * changes the adapter writes its first items back to the cache. CircleManager holds the shared
 * state: query type, current group, pending switch group, switcher pop-up, back listener and
 * header view. Broadcasts, network switches, lifecycle callbacks and activity results drive the
 * reloads, and each response is dropped if the identity changed while the request was running.
 */
package com.welbefen.kit.ui.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.DateUtils;
import com.welbefen.kit.GroupApi;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MessageActionListener;
import com.welbefen.kit.MessageListAdapter;
import com.welbefen.kit.MessageOptionPopMenu;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.MessageShareLauncher;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.ShareMessageDialog;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.CirclePopCenter;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.circle.MessageTopicChangeActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserGroupCategory;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.WBThreadStatusPO;
import com.welbefen.kit.internal.common.view.RefreshLoadListener;
import com.welbefen.kit.internal.common.view.SpannableContextMenuInfo;
import com.welbefen.kit.internal.common.view.XListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Silences the lint warning raised by the anonymous Handler that initMePop creates and hands to
 * the switcher pop-up.
 */
@SuppressLint("HandlerLeak")
public class MXCircleActivity extends BaseActivity implements
        RefreshLoadListener, MessageActionListener {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it only exists for the
     * activity's lifetime.
     */
    private BroadcastReceiver refreshBroadcastReceiver;
    /**
     * onActivityResult runs group creation for this code and group-removal handling for
     * REQUEST_CHANGE_GROUP_CODE; both are separate from codes 0 to 3, which go to the generic
     * message-result handler.
     */
    public static final int REQUEST_NEW_GROUP_CODE = 10001;
    public static final int REQUEST_CHANGE_GROUP_CODE = 10002;

    XListView xlist;
    MessageListAdapter adapter;
    MessageService messageService;
    /**
     * Taken from MXUIEngine in onCreate; most methods use it without a null check, so they assume
     * the engine returned one.
     */
    CircleManager circleManager;

    /**
     * Shown by onLoad when a finished load leaves the adapter empty.
     */
    ImageView nodata;
    /**
     * Shown only when the user info broadcast finds that the current private group is no longer
     * joined; every other path that updates the list hides it.
     */
    ImageView circle_delete;

    /**
     * The adapter size captured when load-more starts; the success callback uses it as the index
     * where older messages are inserted.
     */
    int currentSize = 0;
    /**
     * Message item id of the last listed message, sent as the upper bound for load-more, or -1
     * when the list is empty.
     */
    private int older_than = -1;

    /**
     * The network id seen at the last full load; onResume compares it with the re-read account to
     * detect a network switch.
     */
    private int currentNetId = 0;
    /**
     * Re-read from UserCache in onResume, netWorkChange and the user info broadcast, so callbacks
     * always compare against the latest identity.
     */
    UserAccount currentUserInfo;

    private RelativeLayout rootLayout;
    /**
     * The pop-up menus below are rebuilt on every action and kept only so the newest instance
     * stays referenced.
     */
    private MessageOptionPopMenu optionPopMenu;
    private ConfirmPopMenu popMenu;
    private ShareMessageDialog sharePopMenu;

    private RelativeLayout headerContainer;

    /**
     * The single message that onRefresh last flagged as the newest-unseen marker; a full reload
     * clears it, and onActivityResult un-flags it before processing a result.
     */
    MessagePO markNewMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The manager is given this activity here and in onResume, and onPause clears it, so it
        // only refers to the activity while it is in the foreground.
        circleManager = MXUIEngine.getInstance().getCircleManager();
        if (circleManager != null) {
            circleManager.setActivity(this);
        }
        currentUserInfo = UserCache.getInstance().getUserAccount();
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.mx_tab_circle, null);
        this.setContentView(rootLayout);
        // 设置菜单选择
        GroupPO switchGroup = circleManager.getSwitchGroup();
        if (switchGroup != null) {
            circleManager.setSwitchGroup(null);
            circleManager
                    .setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_GROUP_MESSAGE_LIST);
            circleManager.setCurrentGroup(switchGroup);
        } else {
            // 初始化成我的关注
            circleManager
                    .setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION);
            // Keeps the manager's existing group while resetting the query type to the followed
            // feed.
            circleManager.setCurrentGroup(circleManager.getCurrentGroup());
        }

        nodata = (ImageView) rootLayout.findViewById(R.id.nodata);
        circle_delete = (ImageView) rootLayout.findViewById(R.id.circle_delete);
        // Recorded so that onResume can tell when the identity's network has changed while the
        // activity was in the background.
        currentNetId = currentUserInfo.getCurrentIdentity().getNetwork_id();
        messageService = new MessageService();
        // The switcher pop-up is full width and wraps its content height; it must be stored before
        // initMePop runs, because initMePop reads it back from the manager to attach its handler.
        CirclePopCenter circlePopCenter = new CirclePopCenter(this,
                LayoutInflater.from(this).inflate(R.layout.mx_pop_work_circle,
                        null), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        circleManager.setCirclePopCenter(circlePopCenter);

        xlist = (XListView) rootLayout.findViewById(R.id.xlist);
        // Load-more stays off until onLoad finds at least one message.
        xlist.setPullLoadEnable(false);
        adapter = new MessageListAdapter(this, this);
        xlist.stopRefresh();
        xlist.setAdapter(adapter);
        xlist.setRefreshLoadListener(this);
        // Runs after the adapter is attached and the current group is chosen, because the cache
        // key and the query both use the current group id.
        initMessageList(currentUserInfo.getCurrentIdentity().getId());
        initMePop();

        // Listens for two actions: a home refresh request and a change to the stored user info.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welbefen.refreshhome");
        intentFilter.addAction("com.welbefen.refreshUserInfo");
        refreshBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.welbefen.refreshhome")) {

                    // A home refresh is skipped while a switch group is pending; otherwise the
                    // list scrolls to the top and fetches newer messages.
                    if (circleManager == null
                            || circleManager.getSwitchGroup() == null) {
                        xlist.setSelection(0);
                        onRefresh();
                    }

                } else if (intent.getAction().equals("com.welbefen.refreshUserInfo")) {
                    // The account is re-read first, because the joined-group checks below depend
                    // on it; the switcher pop-up is then rebuilt, dismissing the old one if it is
                    // showing, and rewired through initMePop.
                    currentUserInfo = UserCache.getInstance().getUserAccount();
                    CirclePopCenter circlePopCenter = circleManager
                            .getCirclePopCenter();
                    if (circlePopCenter != null && circlePopCenter.isShowing()) {
                        circlePopCenter.dismiss();
                    }

                    circlePopCenter = new CirclePopCenter(MXCircleActivity.this,
                            LayoutInflater.from(MXCircleActivity.this).inflate(
                                    R.layout.mx_pop_work_circle, null),
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    circleManager.updateCirclePopCenter(circlePopCenter);

                    initMePop();

                    // In the all-groups view, removing messages from private groups that are no
                    // longer joined is enough.
                    if (circleManager.isAllGroup()) {

                        refreshCurrentMessages();

                    } else {

                        List<String> joinedGroups = currentUserInfo
                                .getCurrentIdentity().getJoined_groups();

                        GroupPO currentGroup = circleManager.getCurrentGroup();

                        // The current group counts as left when the joined list is null or empty
                        // or lacks its id as a string, for example "12" for group 12.
                        if (joinedGroups == null || joinedGroups.isEmpty()
                                || !joinedGroups.contains(String.valueOf(currentGroup.getId()))) {

                            // A public group can still be read without joining, so its messages
                            // only need pruning.
                            if (currentGroup.isPublic_group()) {

                                refreshCurrentMessages();

                            } else {
                                // For a private group that is no longer joined, the list is
                                // emptied and the loading indicators stopped by hand, showing
                                // circle_delete instead of nodata and turning off load-more.
                                adapter.clear();
                                adapter.notifyDataSetChanged();

                                xlist.stopRefresh();
                                xlist.stopLoadMore();
                                // Two-digit year, unpadded month and day, then 24-hour time;
                                // onLoad uses the same pattern.
                                String labelText = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
                                xlist.setRefreshTime(labelText);
                                xlist.setPullLoadEnable(false);
                                nodata.setVisibility(View.GONE);
                                circle_delete.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Still joined: prune the list, then swap in the group object from
                            // UserCache, looked up by the group id as a string, so the manager
                            // holds the latest copy; a missing entry keeps the old one.
                            refreshCurrentMessages();

                            Map<String, GroupPO> groups = UserCache.getInstance().getGroups();

                            GroupPO groupPO = groups.get(String.valueOf(currentGroup.getId()));

                            if (groupPO != null) {
                                circleManager.setCurrentGroup(groupPO);
                            }
                        }
                    }
                }
            }
        };

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(refreshBroadcastReceiver, intentFilter);
        // The list was just loaded, so the pending refresh flag that onResume checks is cleared.
        MxKitUtils.clearCircleRefresh(this);

        initHeaderView();
    }

    /**
     * Removes a group id, as a string, from the joined list, the display groups and every display
     * category, then writes the identity back into the account's identity map under its network id
     * and saves the account. For id 42, every list loses its first "42" entry.
     */
    private void handleRemoveGroup(int removeGroupId) {

        UserIdentity currentIdentity = currentUserInfo.getCurrentIdentity();
        List<UserGroupCategory> groupCategories = currentIdentity.getDisplayGroupCategories();

        List<String> joinedGroups = currentIdentity.getJoined_groups();
        joinedGroups.remove(String.valueOf(removeGroupId));
        currentIdentity.getDisplayGroups().remove(String.valueOf(removeGroupId));

        if (groupCategories != null && !groupCategories.isEmpty()) {
            for (UserGroupCategory category : groupCategories) {
                category.getGroups().remove(String.valueOf(removeGroupId));
            }
            // Stores the same category list after its groups were edited in place.
            currentIdentity.setDisplayGroupCategories(groupCategories);
        }

        currentUserInfo.getIdentityMap().put(String.valueOf(currentIdentity.getNetwork_id()),
                currentIdentity);

        UserCache.getInstance().saveUserAccount(currentUserInfo);
    }

    /**
     * Joins the people's ids with commas for the group-creation call, returning null for a null or
     * empty list. For ids 3 and 7 the buffer holds "3,7," and the trailing comma is cut to give
     * "3,7".
     */
    private String handleNewGroupUsers(List<WBPersonPO> list) {
        String users = null;
        if (list != null && !list.isEmpty()) {
            StringBuffer userBuffer = new StringBuffer();
            for (WBPersonPO person : list) {
                userBuffer.append(person.getId()).append(",");
            }
            users = userBuffer.toString();
            // Every appended id is followed by a comma, so for a non-empty list this always finds
            // one and drops exactly the last character.
            if (users.indexOf(",") != -1) {
                users = users.substring(0, users.length() - 1);
            }
        }
        return users;
    }

    /**
     * Returns false only when a specific private group is selected that the identity has not
     * joined. In that case it also resets the manager to the followed feed with the all-groups
     * group, so callers reload afterwards. The all-groups view and public groups always return
     * true.
     */
    private boolean isCurrentGroupJoined() {

        boolean result = true;

        List<String> joinedGroups = currentUserInfo.getCurrentIdentity().getJoined_groups();

        if (!circleManager.isAllGroup()) {

            GroupPO currentGroup = circleManager.getCurrentGroup();

            if (!currentGroup.isPublic_group() && (joinedGroups == null || joinedGroups.isEmpty()
                    || !joinedGroups.contains(String.valueOf(currentGroup.getId())))) {
                circleManager.setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION);
                GroupPO allGroup = circleManager.createTypeAllGroup();
                circleManager.setCurrentGroup(allGroup);
                result = false;
            }
        }

        return result;
    }

    final void initMessageList(final int identityId) {
        // 处理消息列表
        final String key = identityId + "group"
                + circleManager.getCurrentGroup().getId();
        // The cache key joins the identity id and the group id, for example identity 5 and group
        // 12 give "5group12"; cacheMessageList builds the same key, so both must see the same
        // current group.
        List<MessagePO> messages = UserCache.getInstance().getMessages(key);
        // With cached messages, they are shown immediately and onRefresh fetches only newer items;
        // without them, the list is cleared and a first page is requested.
        if (messages != null && messages.size() > 0) {
            circle_delete.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            adapter.setMessages(messages);
            adapter.notifyDataSetChanged();
            xlist.setSelection(0);
            onRefresh();// 获取最新数据
        } else {
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (!MxKitUtils.isNetworkAvailable(this)) {
                // Offline with nothing cached, onLoad shows the empty state and disables
                // load-more.
                onLoad();
            } else {
                xlist.startRefresh();
                // First page of 10 with no id or time bounds (-1 and null); 10 is also the size at
                // which onLoad decides more pages may exist.
                messageService.queryMessages(circleManager.getCurrentMessageQueryType(),
                        circleManager.getCurrentGroup().getId(), -1, -1, -1,
                        -1, null, null, 10,
                        new ToastCallBack(MXCircleActivity.this) {

                            @Override
                            public void failure(MXError error) {
                                // On failure the toast callback reports the error and only the
                                // refresh indicator is stopped.
                                super.failure(error);
                                xlist.stopRefresh();
                            }

                            @Override
                            public void success(Object result) {

                                // Drops the response if the identity changed while the request was
                                // running, so one identity's messages never land in another's list
                                // or cache.
                                if (currentUserInfo.getCurrentIdentity().getId() == identityId) {
                                    // A full reload has no previous top item to compare with, so
                                    // no new-message marker is kept.
                                    markNewMessage = null;
                                    ArrayList<MessagePO> msgs_arrayList = (ArrayList<MessagePO>) result;
                                    adapter.setMessages(msgs_arrayList);

                                    List<String> joinedGroups = currentUserInfo.getCurrentIdentity().getJoined_groups();

                                    ArrayList<MessagePO> deleteList = new ArrayList<MessagePO>();
                                    for (MessagePO messagePO : adapter.getMessages()) {

                                        // Messages from private groups missing from the joined
                                        // list are removed, and every kept message loses its new
                                        // marker.
                                        if (!joinedGroups.contains(String.valueOf(messagePO.getGroupPO().getId())) && !messagePO.getGroupPO().isPublic_group()) {
                                            deleteList.add(messagePO);

                                        } else {
                                            messagePO.setNewsMarkItem(false);
                                        }
                                    }

                                    adapter.removeMessages(deleteList);

                                    // Sorted before caching so that the cached first 21 items
                                    // match the order on screen.
                                    adapter.sort();
                                    cacheMessageList(identityId);

                                    // The adapter data was changed above; the change notice,
                                    // scroll and indicator reset are posted to the UI thread.
                                    MXCircleActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                            xlist.setSelection(0);
                                            onLoad();
                                        }
                                    });

                                    // Viewing a fresh list counts as reading the circle, so the
                                    // unread flag for this identity is cleared.
                                    clearUnreadMessageCount();

                                }

                            }
                        });
            }
        }
    }

    /*
     * 清除未读信息
     */
    public void clearUnreadMessageCount() {
        // The unread flag is kept per identity id string; only when it was set is it cleared and
        // an unread broadcast sent with false.
        if (MxKitUtils.isCircleUnread(MXCircleActivity.this, String
                .valueOf(currentUserInfo.getCurrentIdentity().getId()))) {
            MxKitUtils.clearCircleUnread(MXCircleActivity.this,
                    String.valueOf(currentUserInfo.getCurrentIdentity()
                            .getId()));
            MxKitUtils.sendUnreadBroadcast(MXCircleActivity.this, false);
        }
    }

    /**
     * Ends both indicators and stamps the refresh time. A non-empty list enables load-more, and
     * more pages are reported only when at least 10 items are shown: 7 items means no more, 10
     * means more. An empty list shows nodata.
     */
    final void onLoad() {
        xlist.stopRefresh();
        xlist.stopLoadMore();
        String text = MxKitUtils.formatNow("yy-M-d HH:mm:ss");
        xlist.setRefreshTime(text);
        if (adapter.getCount() > 0) {
            if (adapter.getCount() < 10) {
                xlist.setHasMore(false);
            } else {
                xlist.setHasMore(true);
            }
            xlist.setPullLoadEnable(true);
            nodata.setVisibility(View.GONE);
            circle_delete.setVisibility(View.GONE);
        } else {
            xlist.setPullLoadEnable(false);
            nodata.setVisibility(View.VISIBLE);
            circle_delete.setVisibility(View.GONE);
        }
    }

    /* 移除未加入的非公开群组的消息并刷新列表 */
    final void refreshCurrentMessages() {

        // Prunes without reloading: messages from private groups that are not joined are removed,
        // every kept message loses its new marker, and the result is cached and redrawn.
        List<String> joinedGroups = currentUserInfo.getCurrentIdentity().getJoined_groups();

        ArrayList<MessagePO> deleteList = new ArrayList<MessagePO>();
        for (MessagePO messagePO : adapter.getMessages()) {

            if (!joinedGroups.contains(String.valueOf(messagePO.getGroupPO().getId()))
                    && !messagePO.getGroupPO().isPublic_group()) {
                deleteList.add(messagePO);
            } else {
                messagePO.setNewsMarkItem(false);
            }
        }

        adapter.removeMessages(deleteList);

        cacheMessageList(currentUserInfo.getCurrentIdentity().getId());
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the top of the current list under the same identity-and-group key used by
     * initMessageList.
     */
    final void cacheMessageList(int identityId) {
        String key = identityId + "group"
                + circleManager.getCurrentGroup().getId();
        // Above 20 items, subList(0, 21) copies indexes 0 to 20, so 35 messages store 21 of them;
        // 20 or fewer store the adapter's own list.
        ArrayList<MessagePO> new_msgs = adapter.getCount() > 20
                ? new ArrayList<MessagePO>(adapter.getMessages().subList(0, 21))
                : adapter.getMessages();
        UserCache.getInstance().saveMessages(key, new_msgs);
    }

    @Override
    public void onRefresh() {

        // Stays 0 unless the non-thread branch finds an update time on the first message; it is
        // later used to decide which merged messages count as new.
        long firstUpdateTime = 0;

        // Offline, only the indicators and the empty state are updated; the list is left as it is.
        if (!MxKitUtils.isNetworkAvailable(this)) {
            onLoad();
        } else {
            final int identityId = currentUserInfo.getCurrentIdentity().getId();
            int since_id = -1;

            StringBuilder idsVerified = new StringBuilder();

            // The circle order is a per-account preference; only the exact value "thread" selects
            // thread ordering.
            String isThreadOrder = MxKitUtils.getCircleOrder(
                    MXCircleActivity.this, currentUserInfo.getAccount_id());
            String created_time = null;

            if (isThreadOrder != null
                    && !"".equals(isThreadOrder)
                    && "thread".equals(isThreadOrder)) {
                // 存在最新的消息，就获取这个消息的时间
                if (adapter.getCount() > 0) {
                    // In thread order, since_id and created_time come from the first non-draft
                    // message. Every message, drafts included, adds its last reply's id, or its
                    // own id when it has no replies, to a comma-terminated list such as
                    // "101,205,".
                    for (MessagePO messagePO : adapter.getMessages()) {
                        if (!messagePO.isDraftItem() && since_id == -1) {

                            since_id = messagePO.getMessageItemPO().getId();
                            created_time = String.valueOf(messagePO
                                    .getThreadVO().getLast_modified_at());
                        }

                        if (messagePO.getReplyList() != null && !messagePO
                                .getReplyList().isEmpty()) {
                            idsVerified.append(messagePO.getReplyList().get(
                                    messagePO.getReplyList().size() - 1).getMessageItemPO().getId())
                                    .append(",");
                        } else {
                            idsVerified.append(messagePO.getMessageItemPO().getId()).append(",");
                        }
                    }
                }
            } else {
                // 存在最新的消息，就获取这个消息的时间
                if (adapter.getCount() > 0) {
                    // In the other order, the first message is read before any sorting, and it may
                    // be a draft.
                    MessagePO firstMessage = adapter.getMessages().get(0);

                    // since_id is the first non-draft message's last reply id, or its own id when
                    // it has no replies.
                    for (MessagePO messagePO : adapter.getMessages()) {
                        if (!messagePO.isDraftItem()) {

                            if (messagePO.getReplyList() != null
                                    && !messagePO.getReplyList().isEmpty()) {
                                since_id = messagePO
                                        .getReplyList().get(messagePO.getReplyList().size() - 1)
                                        .getMessageItemPO().getId();
                            } else {
                                since_id = messagePO.getMessageItemPO().getId();
                            }
                            break;
                        }
                    }

                    // A numeric updated_time is preferred; otherwise the updated_at string is
                    // converted by DateUtils and parsed, and an empty or null result leaves
                    // firstUpdateTime at 0.
                    if (firstMessage.getThreadVO().getUpdated_time() != 0) {
                        firstUpdateTime = firstMessage.getThreadVO()
                                .getUpdated_time();

                    } else {
                        String temp = DateUtils.formatDateString(firstMessage.getThreadVO().getUpdated_at(), null);

                        if (temp != null && !"".equals(temp)) {
                            firstUpdateTime = Long.parseLong(temp);
                        }
                    }

                    // Sorts temporarily by last_modified_at, newest first, to find the newest
                    // non-draft modification time; adapter.sort() then restores the adapter's
                    // normal order.
                    adapter.sort(new Comparator<MessagePO>() {

                        @Override
                        public int compare(MessagePO lhs, MessagePO rhs) {
                            long l = lhs.getThreadVO().getLast_modified_at();
                            long r = rhs.getThreadVO().getLast_modified_at();
                            // Descending compare: with l = 5 and r = 9 it returns 1, so the
                            // right-hand message comes first.
                            return r > l ? 1 : (r < l ? -1 : 0);
                        }
                    });

                    for (MessagePO messagePO : adapter.getMessages()) {
                        if (!messagePO.isDraftItem()) {

                            created_time = String.valueOf(messagePO
                                    .getThreadVO().getLast_modified_at());
                            break;
                        }
                    }

                    adapter.sort();
                }
            }

            // Requests up to 20 items newer than since_id and created_time; in non-thread order
            // idsVerified stays an empty string.
            xlist.startRefresh();
            final long finalFirstTime = firstUpdateTime;
            messageService.queryMessages(
                    circleManager.getCurrentMessageQueryType(),
                    circleManager.getCurrentGroup().getId(), -1, -1, -1,
                    since_id, created_time, idsVerified.toString(), 20,
                    new ToastCallBack(MXCircleActivity.this) {

                        @Override
                        public void failure(MXError error) {
                            super.failure(error);
                            onLoad();
                        }

                        @Override
                        public void success(Object result) {

                            if (currentUserInfo.getCurrentIdentity().getId() == identityId) {
                                ArrayList<MessagePO> msgs_arrayList = (ArrayList<MessagePO>) result;
                                // Despite its name, this list collects the returned messages that
                                // are not flagged as deleted.
                                List<MessagePO> removeItems = new ArrayList<MessagePO>();

                                for (int i = 0; i < msgs_arrayList.size(); i++) {

                                    if (!(msgs_arrayList.get(i)).isDeleted()) {
                                        removeItems.add(msgs_arrayList.get(i));
                                    }
                                }

                                // The order preference is read again inside the callback, so a
                                // change made while the request was running takes effect here.
                                String isThreadOrder = MxKitUtils.getCircleOrder(
                                        MXCircleActivity.this, currentUserInfo.getAccount_id());

                                boolean orderByThread = false;

                                if (isThreadOrder != null && !""
                                        .equals(isThreadOrder)
                                        && "thread".equals(isThreadOrder)) {
                                    orderByThread = true;
                                }

                                // In non-thread order, 20 or more live messages replace the whole
                                // list. That branch skips the group pruning below and leaves
                                // markNewMessage as it was.
                                if (removeItems.size() >= 20
                                        && !orderByThread) {
                                    adapter.setMessages(removeItems);
                                } else {

                                    // Thread id of the item at the top before merging, or -1 when
                                    // the list was empty; in thread order, a higher thread id
                                    // counts as new.
                                    int firstMessageThreadId = -1;

                                    if (!adapter.isEmpty()) {
                                        firstMessageThreadId = ((MessagePO) adapter.getItem(0)).getThreadVO().getId();
                                    }

                                    MessagePO indexMessage = null;
                                    // Each returned message removes the listed message of the same
                                    // thread and is then added again unless deleted, so updated
                                    // threads replace their old entry and deleted ones disappear.
                                    // Returned entries without a message item are skipped.
                                    for (MessagePO messagePO : msgs_arrayList) {

                                        if (messagePO.getMessageItemPO() == null) {
                                            continue;
                                        }

                                        MessagePO selectMessage = circleManager.getMessageByThreadId(
                                                adapter.getMessages(), messagePO.getMessageItemPO().getThread_id());

                                        adapter.removeMessage(selectMessage);

                                        if (!messagePO.isDeleted()) {
                                            adapter.addOrMoveMessage(messagePO);
                                        }
                                    }

                                    adapter.sort();

                                    List<String> joinedGroups = currentUserInfo.getCurrentIdentity().getJoined_groups();

                                    ArrayList<MessagePO> deleteList = new ArrayList<MessagePO>();
                                    // Walks the merged, sorted list by index; removals are
                                    // collected and applied after the loop so the indexes stay
                                    // valid.
                                    for (int i = 0; i < adapter.getCount(); i++) {

                                        MessagePO messagePO = (MessagePO) adapter.getItem(i);

                                        if (!joinedGroups.contains(String.valueOf(messagePO.getGroupPO().getId())) && !messagePO.getGroupPO().isPublic_group()) {
                                            deleteList.add(messagePO);
                                        } else {

                                            long updateTime = 0;
                                            // In thread order, a message is new only if its thread
                                            // id is higher than the previous top thread id.
                                            if (orderByThread) {
                                                if (messagePO.getThreadVO().getId() <= firstMessageThreadId) {
                                                    messagePO.setNewsMarkItem(false);
                                                } else {
                                                    indexMessage = messagePO;
                                                }
                                            } else {

                                                // Otherwise the update time is taken the same way as
                                                // for the previous top message and compared with it.
                                                // For example, with a previous time of 1000, a
                                                // message at 1200 from someone else becomes the
                                                // candidate, while one at 900, or one sent by the
                                                // current identity, is unmarked.
                                                if (messagePO.getThreadVO().getUpdated_time() != 0) {
                                                    updateTime = messagePO.getThreadVO().getUpdated_time();

                                                } else {
                                                    String temp = DateUtils.formatDateString(messagePO.getThreadVO().getUpdated_at(), null);

                                                    if (temp != null && !"".equals(temp)) {
                                                        updateTime = Long.parseLong(temp);
                                                    }
                                                }

                                                if (updateTime <= finalFirstTime || messagePO.getSenderPO().getId() == currentUserInfo.getCurrentIdentity().getId()) {

                                                    messagePO.setNewsMarkItem(false);

                                                } else {
                                                    indexMessage = messagePO;
                                                }
                                            }
                                        }
                                    }

                                    adapter.removeMessages(deleteList);

                                    // Only the last candidate in list order keeps the marker, and
                                    // markNewMessage remembers it so onActivityResult can clear
                                    // it.
                                    markNewMessage = null;
                                    if (indexMessage != null) {
                                        indexMessage.setNewsMarkItem(true);
                                        markNewMessage = indexMessage;
                                    }
                                }
                                // Cached for the identity captured when the request started, which
                                // the check above ensured is still current.
                                cacheMessageList(identityId);
                                MXCircleActivity.this
                                        .runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                                xlist.setSelection(0);
                                                onLoad();
                                            }
                                        });

                                clearUnreadMessageCount();
                            }
                        }

                    });

        }

    }

    @Override
    public void onLoadMore() {
        if (!MxKitUtils.isNetworkAvailable(this)) {
            onLoad();
        } else {
            final int identityId = currentUserInfo.getCurrentIdentity().getId();
            // The current size is saved as the insertion point, and the last item's message id
            // becomes the older_than bound; an empty list sends -1.
            currentSize = adapter.getCount();
            if (currentSize > 0) {
                older_than = ((MessagePO) adapter.getItem(currentSize - 1))
                        .getMessageItemPO().getId();
            } else {
                older_than = -1;
            }
            // Requests up to 10 messages older than older_than, with no other bounds.
            messageService.queryMessages(
                    circleManager.getCurrentMessageQueryType(),
                    circleManager.getCurrentGroup().getId(), -1,
                    -1, older_than, -1, null, null, 10,
                    new ToastCallBack(MXCircleActivity.this) {

                        @Override
                        public void failure(MXError error) {
                            // On failure only the load-more indicator is stopped.
                            super.failure(error);
                            xlist.stopLoadMore();
                        }

                        @Override
                        public void success(Object result) {

                            if (currentUserInfo.getCurrentIdentity().getId() == identityId) {
                                final ArrayList<MessagePO> msgs_arrayList = (ArrayList<MessagePO>) result;
                                // An empty or null page means the bottom was reached, so load-more
                                // is turned off.
                                if (msgs_arrayList == null || msgs_arrayList.isEmpty()) {
                                    xlist.stopRefresh();
                                    xlist.stopLoadMore();
                                    xlist.setPullLoadEnable(false);
                                } else {
                                    // Older messages go in after the previously shown items, then
                                    // the list is re-sorted and cached.
                                    adapter.addMessages(currentSize, msgs_arrayList);
                                    adapter.sort();
                                    cacheMessageList(identityId);

                                    MXCircleActivity.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                            onLoad();
                                        }
                                    });
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void messageDataChange(Object obj) {

        // Called when a message changes through the adapter's actions; the change is saved under
        // the current key and the list redrawn.
        cacheMessageList(currentUserInfo.getCurrentIdentity().getId());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void messageRemoved(final MessagePO message) {
        // The server delete runs only after the user confirms in the pop-up.
        popMenu = new ConfirmPopMenu(this);
        popMenu.setListener(new ConfirmPopMenu.ConfirmListener() {

            @Override
            public void updateDataAfterChange() {
                messageService.deleteMessage(message.getMessageItemPO().getId(),
                        new ToastCallBack(MXCircleActivity.this, true,
                                "提示", "正在处理") {
                            @Override
                            public void success(Object resultSet) {
                                ArrayList<MessagePO> items = adapter.getMessages();

                                // Any listed message that shares the deleted one has its shared
                                // body text replaced with a deleted notice before the deleted
                                // message itself is removed.
                                for (int i = 0; i < items.size(); i++) {

                                    MessageItemPO tmpItemPO = items.get(i).getSharedMessagePO();

                                    if (tmpItemPO != null && tmpItemPO.getId() == message.getMessageItemPO().getId()) {
                                        tmpItemPO.getBody().setPlain("消息已经被删除");
                                        tmpItemPO.getBody().setRich("消息已经被删除");
                                    }
                                }

                                adapter.removeMessage(message);

                                // The cache is updated after the removal so it does not bring back
                                // the deleted message on the next start.
                                cacheMessageList(currentUserInfo.getCurrentIdentity().getId());

                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failure(MXError error) {
                                super.failure(error);
                            }
                        });
            }

        });

        if (!popMenu.isShowing()) {
            popMenu.showAtLocation(xlist, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void messageShare(final MessagePO message) {

        // Each share opens a new dialog whose action shares this message.
        sharePopMenu = new ShareMessageDialog(this);
        sharePopMenu.setShareAction(new MessageShareLauncher(
                MXCircleActivity.this, message));

        if (!sharePopMenu.isShowing()) {
            sharePopMenu.showAtLocation(xlist, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void messageMoreOption(final MessagePO message) {

        // The option menu gets the current identity id along with the message.
        optionPopMenu = new MessageOptionPopMenu(MXCircleActivity.this,
                currentUserInfo.getCurrentIdentity().getId(), message);
        optionPopMenu.setListener(new com.welbefen.kit.MessageOptionListener() {

            @Override
            public void addTopicOption() {
                Intent intent = new Intent(MXCircleActivity.this,
                        MessageTopicChangeActivity.class);
                // Page type 0 opens the topic screen to add a topic and 1 to remove one; both use
                // request code 1, which onActivityResult hands to MxKitUtils.handleActivityResult.
                intent.putExtra("current_page_type", 0);
                intent.putExtra("message_key", message);
                startActivityForResult(intent, 1);
            }

            @Override
            public void removeTopicOption() {
                Intent intent = new Intent(MXCircleActivity.this,
                        MessageTopicChangeActivity.class);
                intent.putExtra("current_page_type", 1);
                intent.putExtra("message_key", message);
                startActivityForResult(intent, 1);
            }

            @Override
            public void favOption() {
                MxKitUtils.toggleBookmark(MXCircleActivity.this, message,
                        MXCircleActivity.this);
            }
        });

        if (!optionPopMenu.isShowing()) {
            optionPopMenu.showAtLocation(xlist, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void messageReplyRemoved(final MessagePO message, final MessagePO reply) {

        // The confirm pop-up gets a reply-specific title; only the reply is deleted on the server.
        popMenu = new ConfirmPopMenu(this);
        popMenu.setTitle(R.string.mx_work_circle_delete_message_reply);
        popMenu.setListener(new ConfirmPopMenu.ConfirmListener() {

            @Override
            public void updateDataAfterChange() {
                messageService.deleteMessage(reply.getMessageItemPO().getId(),
                        new ToastCallBack(MXCircleActivity.this, true,
                                "提示", "正在处理") {
                            @Override
                            public void success(Object resultSet) {

                                // The reply is removed from its parent locally, and the thread's
                                // update count drops by one but never below 0: 0 stays 0 instead
                                // of becoming -1.
                                message.getReplyList().remove(reply);
                                WBThreadStatusPO threadStatusPO = message.getThreadVO().getStats();
                                int updates = threadStatusPO.getUpdates() - 1;
                                if (updates >= 0) {
                                    threadStatusPO.setUpdates(updates);
                                } else {
                                    threadStatusPO.setUpdates(0);
                                }

                                cacheMessageList(currentUserInfo.getCurrentIdentity().getId());

                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failure(MXError error) {
                                super.failure(error);
                            }
                        });
            }

        });

        if (!popMenu.isShowing()) {
            popMenu.showAtLocation(xlist, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Gives the current switcher pop-up a handler and initialises it. It must run again after
     * every updateCirclePopCenter, because a new pop-up has no handler.
     */
    public void initMePop() {

        Handler switchPopHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // what 0 selects the followed feed with the all-groups group; what 1 selects the
                // group carried in obj. Any other value keeps the current selection but still
                // dismisses the pop-up and reloads.
                switch (msg.what) {
                    case 0:
                        circleManager
                                .setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION);
                        GroupPO allGroup = circleManager.createTypeAllGroup();
                        circleManager.setCurrentGroup(allGroup);
                        break;
                    case 1:

                        GroupPO groupPO = (GroupPO) msg.obj;
                        circleManager
                                .setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_GROUP_MESSAGE_LIST);
                        circleManager.setCurrentGroup(groupPO);
                        break;
                    default:
                        break;
                }
                circleManager.getCirclePopCenter().dismiss();
                // The list is reloaded for the newly chosen group, using that group's cache key.
                initMessageList(currentUserInfo.getCurrentIdentity().getId());
            }
        };

        CirclePopCenter circlePopCenter = circleManager.getCirclePopCenter();
        circlePopCenter.setswitchPopHandler(switchPopHandler);
        circlePopCenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (circleManager != null) {

            // Undoes what onPause cleared: the manager's activity and the network switch listener.
            circleManager.setActivity(this);

            circleManager.setNetworkSwitchListener(new MXUIEngine.NetworkSwitchListener() {

                @Override
                public void switchNetwork(int networkId) {
                    netWorkChange(networkId);
                }
            });
        }

        currentUserInfo = UserCache.getInstance().getUserAccount();

        // Without a current identity nothing else can run, since every load keys on its id.
        if (currentUserInfo == null || currentUserInfo.getCurrentIdentity() == null) {
            return;
        }

        // netWorkChange reads the network from the re-read account, so the argument passed here
        // does not change what it does.
        if (currentNetId != currentUserInfo.getCurrentIdentity().getNetwork_id()) {
            netWorkChange(currentNetId);
        }

        // A pending switch group that is already the current group returns early and stays
        // pending; otherwise it is used once and its list loaded.
        GroupPO switchGroup = circleManager.getSwitchGroup();
        if (switchGroup != null) {
            GroupPO currentGroup = circleManager.getCurrentGroup();
            if (currentGroup != null
                    && switchGroup.getId() == currentGroup.getId()) {
                return;
            }

            // reset status
            circleManager.setSwitchGroup(null);
            circleManager
                    .setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_GROUP_MESSAGE_LIST);
            circleManager.setCurrentGroup(switchGroup);
            initMessageList(currentUserInfo.getCurrentIdentity().getId());
        } else {

            boolean isNew = MxKitUtils.isCircleUnread(MXCircleActivity.this, String
                    .valueOf(currentUserInfo.getCurrentIdentity().getId()));

            boolean isRefresh = MxKitUtils.isCircleRefresh(this);

            // Refreshes when both the unread and refresh flags are set, or when the current group
            // is no longer accessible. Because of short-circuit evaluation, isCurrentGroupJoined,
            // with its reset to the followed feed, only runs when the flags do not both hold.
            if ((isNew && isRefresh) || !isCurrentGroupJoined()) {
                xlist.setSelection(0);
                onRefresh();
                MxKitUtils.clearCircleRefresh(this);
            } else if (circleManager.isAllGroup()) {
            }
        }
    }

    protected void netWorkChange(int networkId) {

        currentUserInfo = UserCache.getInstance().getUserAccount();

        if (currentUserInfo == null || currentUserInfo.getCurrentIdentity() == null) {
            return;
        }

        // A network switch always returns to the followed feed across all groups, rewires the
        // switcher and reloads from the new identity's cache.
        currentNetId = currentUserInfo.getCurrentIdentity().getNetwork_id();
        // 初始化成我的关注
        circleManager
                .setMessageQueryType(MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION);
        GroupPO allGroup = circleManager.createTypeAllGroup();
        circleManager.setCurrentGroup(allGroup);

        initMePop();
        initMessageList(currentUserInfo.getCurrentIdentity().getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || requestCode == 2 || requestCode == 1
                || requestCode == 3) {

            // The marked message loses its new flag before any result is applied.
            if (markNewMessage != null) {
                markNewMessage.setNewsMarkItem(false);
            }
            // Results with codes 0 to 3 update the adapter's messages through MxKitUtils, with the
            // current group id; the list state and cache are refreshed afterwards.
            MxKitUtils.handleActivityResult(MXCircleActivity.this,
                    adapter.getMessages(), adapter, requestCode, resultCode, data,
                    circleManager.getCurrentGroup().getId());
            onLoad();
            cacheMessageList(currentUserInfo.getCurrentIdentity().getId());
        } else if (requestCode == REQUEST_NEW_GROUP_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                CirclePopCenter circlePopCenter = circleManager.getCirclePopCenter();
                if (circlePopCenter != null && circlePopCenter.isShowing()) {
                    circlePopCenter.dismiss();
                }

                // Reads the new group's name and the chosen people from the result, then creates
                // the group with their ids joined by commas.
                String groupName = data
                        .getStringExtra("newGroupNameResult");
                @SuppressWarnings("unchecked")
                List<WBPersonPO> addPersons = (List<WBPersonPO>) data
                        .getSerializableExtra("multiChoiceResult");
                GroupApi groupApi = new GroupApi();
                groupApi.createGroup(groupName, handleNewGroupUsers(addPersons),
                        new ToastCallBack(this, true,
                                "提示", "正在处理") {

                            @Override
                            public void failure(MXError error) {
                                super.failure(error);
                            }

                            @Override
                            public void success(Object result) {
                                MxKitUtils.showToast(MXCircleActivity.this,
                                        R.string.mx_message_group_created,
                                        Toast.LENGTH_SHORT);

                                // After a group is created the switcher pop-up is rebuilt and
                                // rewired, so it reflects the account as UserCache now holds it.
                                CirclePopCenter circlePopCenter = new CirclePopCenter(MXCircleActivity.this, LayoutInflater.from(MXCircleActivity.this).inflate(R.layout.mx_pop_work_circle, null),
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT);

                                circleManager.updateCirclePopCenter(circlePopCenter);

                                initMePop();
                            }
                        });
            }
        } else if (requestCode == REQUEST_CHANGE_GROUP_CODE
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                CirclePopCenter circlePopCenter = circleManager.getCirclePopCenter();
                if (circlePopCenter != null && circlePopCenter.isShowing()) {
                    circlePopCenter.dismiss();
                }

                // Without need_reload nothing changes; group_id -1 means no group was left.
                boolean needReLoad = data.getBooleanExtra("need_reload", false);
                if (needReLoad) {

                    int removeGroupId = data.getIntExtra("group_id", -1);

                    if (removeGroupId != -1) {
                        handleRemoveGroup(removeGroupId);
                    }

                    circlePopCenter = new CirclePopCenter(MXCircleActivity.this,
                            LayoutInflater.from(MXCircleActivity.this).inflate(
                                    R.layout.mx_pop_work_circle, null),
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);

                    circleManager.updateCirclePopCenter(circlePopCenter);
                    initMePop();


                    // If the current group was the one left, isCurrentGroupJoined has already
                    // switched to the followed feed, so the list is loaded for it.
                    if (!isCurrentGroupJoined()) {
                        initMessageList(currentUserInfo.getCurrentIdentity().getId());
                    }

                    // Messages from private groups that are no longer joined are then removed from
                    // whatever list is shown.
                    refreshCurrentMessages();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        if (circleManager != null) {
            // Detaches the activity and the network listener while it is not in the foreground;
            // onResume attaches them again.
            circleManager.clearActivity();
            circleManager.setNetworkSwitchListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 注销广播接收器
        if (refreshBroadcastReceiver != null) {
            // Only unregistered if onCreate got as far as creating it, which keeps this call from
            // failing.
            unregisterReceiver(refreshBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // 长按事件，用户选择主题和回复的复制，处理逻辑
        if (item.getGroupId() == 0 && item.getItemId() == 0) {
            // Group 0, item 0 is the copy action: the long-pressed view's display text goes to the
            // clipboard, followed by a short confirmation toast.
            SpannableContextMenuInfo info = (SpannableContextMenuInfo) item
                    .getMenuInfo();
            String itemText = info.spannableView.getDisplayText();

            // 复制到剪贴板
            ClipboardManager clip = (ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(itemText);
            MxKitUtils.showToastText(this, "已将文字复制到剪贴板", Toast.LENGTH_SHORT);
        }

        // Returning false lets normal menu processing continue for every item, including the copy
        // action.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean backIntercept = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back is never passed to super: the result is whatever the manager's back
                // listener returns, or false when there is no listener. All other keys go to the
                // default handling.
                CircleManager.HomeScreenBackListener backListener = circleManager.getBackListener();

                if (backListener != null) {
                    backIntercept = backListener.onBack(this);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return backIntercept;
    }

    private void initHeaderView() {

        // The manager can supply a header view; without one the container keeps its inflated
        // content.
        headerContainer = (RelativeLayout) rootLayout.findViewById(R.id.view_header);
        View header = circleManager.getHeaderView();

        if (header != null) {
            headerContainer.removeAllViews();
            ViewGroup.LayoutParams headerLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A View can have only one parent, so the header is detached from any earlier
            // container before being added here; addView would otherwise throw.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            headerContainer.addView(header, headerLayoutParams);
        }
    }

}
