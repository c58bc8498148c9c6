/*
 * Keeps the shared state behind the work-circle screen and launches its compose screens. The
 * selected group, query type, pop-center data and listeners live in fields set by the package's
 * activity code, and getCurrentGroup lazily falls back to an "all groups" sentinel whose id is
 * ALL_GROUP_ID. The compose launchers prefer the registered MXCircleActivity over the caller's
 * activity and start their screen for a result with request code 0. Most of them also pass the
 * current group id and whether the query is my-attention. The remaining helpers read joined groups
 * from UserCache or search message lists by thread id.
 */
package com.welbefen.kit.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.MessageService;
import com.welbefen.kit.R;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.api.bean.CirclePopCenter;
import com.welbefen.kit.api.bean.MXCircleGroup;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.api.callback.MXApiCallback;
import com.welbefen.kit.internal.circle.MessageQueryType;
import com.welbefen.kit.internal.circle.NewMessageActionActivity;
import com.welbefen.kit.internal.circle.NewMessagePollActivity;
import com.welbefen.kit.internal.circle.NewMessageTaskActivity;
import com.welbefen.kit.internal.circle.NewMessageTextActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CircleManager {

	/**
	 * Sentinel id marking the synthetic "all groups" entry, which isAllGroup compares against. It
	 * is public and not final, so any caller can change it.
	 */
	public static int ALL_GROUP_ID = -1;
	private Context applicationContext;
	private MXCircleActivity mCircleActivity;
	private HomeScreenBackListener backListener;
	private GroupPO currentGroup;

	/**
	 * Drops only the activity reference; applicationContext is kept, so sentinel groups created
	 * later still get their localized name.
	 */
	void clearActivity() {
		this.mCircleActivity = null;
	}

	private MXUIEngine.NetworkSwitchListener networkSwitchListener;

	void setNetworkSwitchListener(MXUIEngine.NetworkSwitchListener listener) {
		this.networkSwitchListener = listener;
	}

	/**
	 * Starts as the my-attention query, so isMyAttentionQuery is true until setMessageQueryType
	 * changes it.
	 */
	private MessageQueryType currentMessageQueryType = MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION;

	/**
	 * Target group chosen by switchToGroup; null when none is pending or the last requested id was
	 * not found.
	 */
	private GroupPO switchGroup;

	GroupPO getSwitchGroup() {
		return switchGroup;
	}

	void setSwitchGroup(GroupPO switchGroup) {
		this.switchGroup = switchGroup;
	}

	private GroupPO typeAllGroup;

	void setCirclePopCenter(CirclePopCenter popCenter) {
		this.circlePopCenter = popCenter;
	}

	/**
	 * Switching to my-attention writes a fresh sentinel straight into the field, so
	 * onGroupChangeListener is not told. Other query types leave the current group unchanged.
	 */
	void setMessageQueryType(MessageQueryType messageQueryType) {
		this.currentMessageQueryType = messageQueryType;
		if (currentMessageQueryType == MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION) {
			currentGroup = createTypeAllGroup();
		}
	}

	/**
	 * The group must be non-null because its name and id are read. Listeners receive a separate
	 * MXCircleGroup carrying only those two values.
	 */
	void setCurrentGroup(GroupPO currentGroup) {
		this.currentGroup = currentGroup;
		MXCircleGroup mxCircleGroup = new MXCircleGroup();
		mxCircleGroup.setName(currentGroup.getName());
		mxCircleGroup.setGroupId(currentGroup.getId());
		if (onGroupChangeListener != null) {
			onGroupChangeListener.onGroupChange(mxCircleGroup);
		}
	}

	/**
	 * A null activity clears the activity reference but keeps the previously captured application
	 * context.
	 */
	void setActivity(MXCircleActivity activity) {
		if (activity != null) {
			applicationContext = activity.getApplicationContext();
		}
		mCircleActivity = activity;
	}

	/**
	 * Replaces typeAllGroup on every call. The name is filled only once setActivity has seen a
	 * non-null activity; before that the sentinel has id -1 and no name set.
	 */
	GroupPO createTypeAllGroup() {
		typeAllGroup = new GroupPO();
		typeAllGroup.setId(ALL_GROUP_ID);
		if (applicationContext != null) {
			typeAllGroup.setName(applicationContext.getString(R.string.mx_work_circle_group_all));
		}
		return typeAllGroup;
	}

	/**
	 * Every launcher that sends a group id reads it here, so with no group chosen its intent
	 * carries -1.
	 */
	GroupPO getCurrentGroup() {
		// 当前群组没有新建 直接返回当前用户的所有群组
		if (currentGroup == null) {
			currentGroup = createTypeAllGroup();
		}
		return currentGroup;
	}

	/**
	 * Unlike getCurrentGroup, this does not create the sentinel and throws if no group has been
	 * set yet.
	 */
	boolean isAllGroup() {
		if (currentGroup.getId() == ALL_GROUP_ID) {
			return true;
		}
		return false;
	}

	MessageQueryType getCurrentMessageQueryType() {
		return currentMessageQueryType;
	}

	boolean isMyAttentionQuery() {
		return currentMessageQueryType == MessageQueryType.MESSAGE_QUERY_TYPE_MY_ATTENTION ? true : false;
	}

	public Activity getActivity() {
		return mCircleActivity;
	}

	public HomeScreenBackListener getBackListener() {
		return backListener;
	}

	private CirclePopCenter circlePopCenter;

	public CirclePopCenter getCirclePopCenter() {
		return circlePopCenter;
	}

	private View headerView;

	public View getHeaderView() {
		return headerView;
	}

	/**
	 * Builds a map keyed by group id from the current identity's joined ids, taking the names and
	 * main flag from UserCache's group table. Ids absent from that table are skipped, repeated ids
	 * collapse into one entry, and with no account or identity the map is empty.
	 */
	public Map<Integer, MXCircleGroup> getJoinedGroup() {

		Map<Integer, MXCircleGroup> groups = new HashMap<Integer, MXCircleGroup>();
		UserAccount userAccount = UserCache.getInstance().getUserAccount();
		if (userAccount != null && userAccount.getCurrentIdentity() != null) {

			String[] joinedGroupIds = userAccount.getCurrentIdentity().getJoined_groups().toArray(new String[] {});
			HashMap<String, GroupPO> userGroups = UserCache.getInstance().getGroups();

			for (String jg : joinedGroupIds) {
				GroupPO joinedGroup = userGroups.get(jg);
				if (joinedGroup != null) {
					MXCircleGroup g = new MXCircleGroup();
					g.setGroupId(joinedGroup.getId());
					g.setName(joinedGroup.getName());
					g.setMain(joinedGroup.isMain());
					groups.put(joinedGroup.getId(), g);
				}
			}
		}
		return groups;
	}

	/**
	 * Linear scan that returns the first message whose item has the given thread id, or null when
	 * none matches. Messages without an item are skipped.
	 */
	public MessagePO getMessageByThreadId(ArrayList<MessagePO> messageList, int threadId) {

		MessagePO item = null;
		for (MessagePO messagePO : messageList) {
			if (messagePO.getMessageItemPO() != null) {
				if (messagePO.getMessageItemPO().getThread_id() == threadId) {
					item = messagePO;
					break;
				}
			}
		}
		return item;
	}

	/**
	 * Matches by thread id only, not by object identity. It returns false at once when anotherMsg
	 * has no item and ignores list entries without one.
	 */
	public boolean containsMessage(ArrayList<MessagePO> messageList, MessagePO anotherMsg) {

		boolean contain = false;
		if (anotherMsg.getMessageItemPO() != null) {
			for (MessagePO messagePO : messageList) {
				if (messagePO.getMessageItemPO() != null) {
					if (messagePO.getMessageItemPO().getThread_id() == anotherMsg.getMessageItemPO().getThread_id()) {
						contain = true;
						break;
					}
				}
			}
		}
		return contain;
	}

	public CircleManager() {

	}

	/**
	 * Example: with no group set and the default my-attention query, the intent carries
	 * is_need_send_contact=true and selected_group_id=-1.
	 */
	public void createTask(final Activity activity, final String defaultCircleName) {

		Activity act = activity;
		if (mCircleActivity != null) {
			act = mCircleActivity;
		}
		Intent intent = new Intent(act, NewMessageTaskActivity.class);
		intent.putExtra("is_need_send_contact", isMyAttentionQuery());
		int gId = getCurrentGroup().getId();
		intent.putExtra("selected_group_id", gId);
		intent.putExtra("SELECTED_ITEM_NAME", defaultCircleName);
		act.startActivityForResult(intent, 0);
	}

	public void poll(final Activity activity, final String defaultCircleName) {

		Activity act = activity;
		if (mCircleActivity != null) {
			act = mCircleActivity;
		}
		Intent intent = new Intent(act, NewMessagePollActivity.class);
		intent.putExtra("is_need_send_contact", isMyAttentionQuery());
		int gId = getCurrentGroup().getId();
		intent.putExtra("selected_group_id", gId);
		intent.putExtra("SELECTED_ITEM_NAME", defaultCircleName);
		act.startActivityForResult(intent, 0);
	}

	public void setBackListener(HomeScreenBackListener backListener) {
		this.backListener = backListener;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	private OnGroupChangeListener onGroupChangeListener;

	public void setOnGroupChangeListener(OnGroupChangeListener onGroupChangeListener) {
		this.onGroupChangeListener = onGroupChangeListener;
	}

	private OnCirclePopCenterUpdateListener onCirclePopCenterUpdateListener;

	/**
	 * Stores the new pop center, then notifies the update listener when one is registered.
	 */
	void updateCirclePopCenter(CirclePopCenter center) {
		setCirclePopCenter(center);
		if (onCirclePopCenterUpdateListener != null) {
			onCirclePopCenterUpdateListener.onChange(center);
		}
	}

	public void setupActivity(final Activity activity, final String defaultCircleName) {

		Activity act = activity;
		if (mCircleActivity != null) {
			act = mCircleActivity;
		}
		Intent intent = new Intent(act, NewMessageActionActivity.class);
		intent.putExtra("is_need_send_contact", isMyAttentionQuery());
		int gId = getCurrentGroup().getId();
		intent.putExtra("selected_group_id", gId);
		intent.putExtra("SELECTED_ITEM_NAME", defaultCircleName);
		act.startActivityForResult(intent, 0);
	}

	/**
	 * Unlike the other launchers, this sends no selected_group_id and always sets
	 * is_need_send_contact to true. The label string is read from the activity argument even when
	 * the registered circle activity launches the intent.
	 */
	public void shareToCircle(final Activity activity) {

		Activity act = activity;

		if (mCircleActivity != null) {
			act = mCircleActivity;
		}
		Intent intent = new Intent(act, NewMessageTextActivity.class);
		intent.putExtra("is_need_send_contact", true);
		intent.putExtra("SELECTED_ITEM_NAME", activity
				.getString(R.string.mx_top_right_circle_message));
		act.startActivityForResult(intent, 0);
	}

	/**
	 * Posts the link as a text message to groupId through MessageService. On success a refresh
	 * broadcast is sent before callback.onSuccess runs. On failure the base callback's handling
	 * runs first, then callback.onFail. The callback is used without a null check.
	 */
	public void shareToCircle(final Context context, int groupId, ShareLink shareLink, String title,
			final MXApiCallback callback) {

		MessageService messageService = new MessageService();
		messageService.createTextMessage(groupId, null, shareLink, title, null, null,
				new ToastCallBack(context, false, "提示", "正在处理") {

					@Override
					public void failure(MXError error) {

						super.failure(error);
						callback.onFail(error);
					}

					@Override
					public void success(Object response) {

						Intent intent = new Intent("com.welbefen.refreshhome");
						mContext.sendBroadcast(intent);
						callback.onSuccess();
					}
				});
	}

	public void startSendText(final Activity activity, final String defaultCircleName) {

		Activity act = activity;
		if (mCircleActivity != null) {
			act = mCircleActivity;
		}
		Intent intent = new Intent(act, NewMessageTextActivity.class);
		intent.putExtra("is_need_send_contact", isMyAttentionQuery());
		int gId = getCurrentGroup().getId();
		intent.putExtra("selected_group_id", gId);
		intent.putExtra("SELECTED_ITEM_NAME", defaultCircleName);
		act.startActivityForResult(intent, 0);
	}

	/**
	 * Ignored when no network switch listener has been set.
	 */
	public void switchNetwork(int domainId) {
		if (networkSwitchListener != null) {
			networkSwitchListener.switchNetwork(domainId);
		}
	}

	/**
	 * Clears the previous target first, so an id the current identity cannot resolve leaves
	 * switchGroup null instead of stale. It expects a cached account with a current identity.
	 */
	public void switchToGroup(int groupId) {
		switchGroup = null;
		UserAccount account = UserCache.getInstance().getUserAccount();
		GroupPO group = account.getCurrentIdentity().getCurrentGroup(groupId);
		if (group != null) {
			setSwitchGroup(group);
		}

	}

	public interface HomeScreenBackListener {

		/**
		 * Called when the user triggers the back button on the home screen's top left corner.
		 * <p>
		 * Return true when the back event was consumed, false to let it continue.
		 * </p>
		 */
		public boolean onBack(Context context);
	}

	public interface OnGroupChangeListener {

		public void onGroupChange(MXCircleGroup group);

	}

	public interface OnCirclePopCenterUpdateListener {

		public void onChange(CirclePopCenter popCenter);

	}
}
