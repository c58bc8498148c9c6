/*
 * Attaches swipe menus to a list of opportunity rows and turns menu taps into remind or assign
 * actions. A remind tap sends its request at once. An assign tap only records the row position and
 * opens DepartmentActivity; the request is sent later, when getDeptMemberEvent receives the chosen
 * member. Position, action label and selected member live in shared fields that the parameter
 * builders read, so these must be set before each request is built. Each reply goes to a
 * ManagerListener built over a snapshot of those fields.
 */
package com.dortefen.crm.radar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
import com.dortefen.crm.external.swipelistview.OnMenuItemClickListener;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuCreator;
import com.dortefen.crm.external.swipelistview.SwipeMenuItem;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.DeptMemberEvent;
import com.dortefen.crm.radar.activity.DepartmentActivity;
import com.dortefen.crm.radar.adapter.MemberOppAdapter;
import com.dortefen.crm.radar.model.DeptMemberInfo;
import com.dortefen.crm.radar.model.MemberOppInfo;

import java.util.HashMap;
import java.util.List;

public class SwipListItem {
	/**
	 * Row index of the last menu tap; every click handler sets it, and both parameter builders and
	 * the reply handler read it.
	 */
	int mPosition;
	DeptMemberInfo mSelectUser;
	MemberOppAdapter oppAdapter;
	EventListener mEventListener;
	List<MemberOppInfo> listData;
	private String oppType;
	/**
	 * Action label set on each tap; the reply handler appends a result suffix to it and compares
	 * it with the assign label to decide whether to update the row.
	 */
	String message = "";
	Context mContext;
	private SwipeMenuListView mListView;

	public SwipListItem(Context context, SwipeMenuListView mLstvBooks,
			List<MemberOppInfo> mDatas) {
		this.mContext = context;
		mListView = mLstvBooks;
		listData = mDatas;
	}

	/**
	 * Each request this class sends gets its own listener over a copy of this item, so the reply
	 * reads mPosition, message and mSelectUser as they were at send time.
	 */
	private SwipListItem snapshot() {
		SwipListItem copy = new SwipListItem(mContext, mListView, listData);
		copy.mPosition = mPosition;
		copy.mSelectUser = mSelectUser;
		copy.oppAdapter = oppAdapter;
		copy.mEventListener = mEventListener;
		copy.oppType = oppType;
		copy.message = message;
		return copy;
	}

	/**
	 * Scales dp by the screen density; for example 75 dp at density 2.0 gives 150 px, and the int
	 * cast drops any fraction.
	 */
	final int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics());
	}

	/**
	 * Combines stored login values with the selected member's bsp id, the opp type from the event
	 * and the opp id of the row at mPosition. mSelectUser and oppType must already be set, as
	 * getDeptMemberEvent does just before calling this.
	 */
	private HashMap<String, String> getAssignmentParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("operatorOwnerId", PrefStore
				.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences()
				.getString(MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences()
				.getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences()
				.getString(MisPrefSettings.BSP_ID.getId(),
						(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("newBspId", mSelectUser.getBspId());
		params.put("libTypeId", oppType);
		params.put("oppIds", listData.get(mPosition)
				.getOppId());

		return params;
	}

	/**
	 * Combines stored login values with the name, opp id and opp owner id of the row at mPosition,
	 * so mPosition must be updated before this is called.
	 */
	final HashMap<String, String> getRemindParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("ownerId", PrefStore.getPreferences()
				.getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences()
				.getString(MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences()
				.getString(MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("to", listData.get(mPosition).getOaName());
		params.put("oppId", listData.get(mPosition)
				.getOppId());
		params.put("oppOwnerId", listData.get(mPosition)
				.getOppOwnerId());

		return params;
	}

	/**
	 * 创建仅含分派项的滑动菜单
	 */
	public void createOneSwipeMenu() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem assignmentItem = new SwipeMenuItem(mContext);
				assignmentItem.setBackground(new ColorDrawable(Color.rgb(255,
						160, 86)));
				assignmentItem.setWidth(dp2px(75));
				assignmentItem.setTitle("分派");
				assignmentItem.setTitleSize(18);
				assignmentItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(assignmentItem);
			}
		};
		// set creator
		mListView.setMenuCreator(creator);

		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {

				// Index 0 is the only item this menu adds, so any other index does nothing.
				switch (index) {
				case 0:
					// 分派
					mPosition = position;
					message = "分派";
					Intent intent = new Intent(mContext,
							DepartmentActivity.class);
					intent.putExtra("memberOwnerId", listData
							.get(position).getOppOwnerId());
					mContext.startActivity(intent);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 按条目类型创建滑动菜单
	 */
	public void createSwipeMenu() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// View type 0 gets remind at index 0 and assign at index 1, type 1 gets assign
				// alone, and any other type gets an empty menu.
				switch (menu.getViewType()) {
				/**
				 *提醒分派类型
				 */
				case 0:
					// create remind item
					SwipeMenuItem RemindItem = new SwipeMenuItem(mContext);
					// set item background
					RemindItem.setBackground(new ColorDrawable(Color.rgb(250,
							96, 88)));
					// set item width
					RemindItem.setWidth(dp2px(75));
					// set item title
					RemindItem.setTitle("提醒");
					// set item title fontsize
					RemindItem.setTitleSize(18);
					// set item title font color
					RemindItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(RemindItem);
					// create assignment item
					SwipeMenuItem assignmentItem = new SwipeMenuItem(mContext);
					// set item background
					assignmentItem.setBackground(new ColorDrawable(Color.rgb(
							255, 160, 86)));
					// set item width
					assignmentItem.setWidth(dp2px(75));
					// set item title
					assignmentItem.setTitle("分派");
					// set item title fontsize
					assignmentItem.setTitleSize(18);
					// set item title font color
					assignmentItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(assignmentItem);
					break;
				/**
				 *分派类型
				 */
				case 1:
					SwipeMenuItem assignItem = new SwipeMenuItem(mContext);
					assignItem.setBackground(new ColorDrawable(Color.rgb(255,
							160, 86)));
					assignItem.setWidth(dp2px(75));
					assignItem.setTitle("分派");
					assignItem.setTitleSize(18);
					assignItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(assignItem);
					break;
				}
			}
		};
		// set creator
		mListView.setMenuCreator(creator);

		// step 2. listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {

				// Tags 1, 2 and 3 read index 0 as remind and index 1 as assign; any other tag
				// treats every index as assign, which fits a one-item menu.
				int tbrTag = listData.get(position).getTbrTag();
				if (tbrTag == 1 || tbrTag == 2 || tbrTag == 3) {

					switch (index) {
					case 0:
						// 提醒
						mPosition = position;
						message = "提醒";
						// The snapshot is taken after mPosition and message are set, so a later
						// tap cannot change what this reply reports.
						ManagerListener remindListener = new ManagerListener(snapshot());
						// getRemindParams reads the live fields, so it relies on mPosition having
						// been set just above.
						CrmApiRequests.pushMsgForFollowUpRemind(
								getRemindParams(), remindListener, remindListener);
						MobclickAgent.onEvent(mContext,
								"event_58mis_crm_manager_remind_sales");
						break;
					case 1:
						// 分派
						mPosition = position;
						message = "分派";
						Intent intent = new Intent(mContext,
								DepartmentActivity.class);
						intent.putExtra("memberOwnerId",
								listData.get(position).getOppOwnerId());
						mContext.startActivity(intent);

						break;

					}
				} else {
					// 分派
					mPosition = position;
					message = "分派";
					Intent intent = new Intent(mContext,
							DepartmentActivity.class);
					intent.putExtra("memberOwnerId", listData
							.get(position).getOppOwnerId());
					mContext.startActivity(intent);
				}

				return false;
			}
		});
	}

	/**
	 * 处理选中成员事件并发出分派请求
	 */
	public void getDeptMemberEvent(DeptMemberEvent event) {

		// LOADING carries the position stored by the earlier assign tap and is sent before the
		// request is built.
		if (mEventListener != null) {
			mEventListener.onEvent(EventType.LOADING, mPosition, null, null);
		}

		mSelectUser = event.getMember();
		oppType = event.getOppType();
		// 发出分派请求
		ManagerListener dispatchListener = new ManagerListener(snapshot());
		CrmApiRequests
				.dispatchOpp(getAssignmentParams(), dispatchListener, dispatchListener);

	}

	/**
	 * When set, the reply handler refreshes this adapter after a successful assignment.
	 */
	public void setAdapter(MemberOppAdapter adapter) {
		oppAdapter = adapter;
	}

	/**
	 * When set, this listener receives LOADING before and UPDATE after an assignment, and the row
	 * is no longer edited directly.
	 */
	public void setListener(EventListener listener) {
		mEventListener = listener;
	}

}
