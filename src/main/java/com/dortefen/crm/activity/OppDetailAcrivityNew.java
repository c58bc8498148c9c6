/*
 * An Android screen that shows one sales opportunity as an expandable list of sections (base info,
 * contacts, follow records, outside records, users, other info) and offers the actions its
 * BaseInfo flags allow. The opportunity, library type and watch mode come from the starting intent
 * in onCreate, and initViews then builds the list, the bottom buttons and the animations. Sections
 * load lazily: expanding one section with an unloaded successor fetches the successor through
 * CrmApiRequests, and a show* method fills and expands it and sets its loaded flag. Button actions
 * and dialogs start child screens or requests whose results come back through onActivityResult,
 * the dialog callbacks and onErrorResponse.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.OppDetailAdapter;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.listener.AddActionCallback;
import com.dortefen.crm.listener.AddUserListener;
import com.dortefen.crm.listener.CallContactListener;
import com.dortefen.crm.listener.EditComNameListener;
import com.dortefen.crm.listener.EditTelListener;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.model.crm.FollowRecord;
import com.dortefen.crm.model.crm.FollowRecord25;
import com.dortefen.crm.model.crm.OtherInfo;
import com.dortefen.crm.model.crm.OutSideRecord;
import com.dortefen.crm.model.crm.WubaUser;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.StringUtils;
import com.dortefen.crm.view.ExpandOrCollapseListener;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.OppBaseInfoLayout;
import com.dortefen.crm.view.OppContactsLayout;
import com.dortefen.crm.view.OppDetailCellView;
import com.dortefen.crm.view.OppDetailContainer;
import com.dortefen.crm.view.OppFollowUp25Layout;
import com.dortefen.crm.view.OppFollowUpLayout;
import com.dortefen.crm.view.OppOtherInfoLayout;
import com.dortefen.crm.view.OppOutSideLayout;
import com.dortefen.crm.view.OppUsernameLayout;
import com.dortefen.crm.widget.dialog.DialogButtonListener;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click, scroll, animation, dialog and Volley error listener, and as the
 * callback for the adapter and the per-row layouts, so most events from the list and its rows end
 * up in methods of this one instance.
 */
public class OppDetailAcrivityNew extends BaseActivity implements View.OnClickListener,
		Animation.AnimationListener, AbsListView.OnScrollListener, AddActionCallback,
		CallContactListener, AddUserListener, EditComNameListener,
		EditTelListener, ErrorListener, ExpandOrCollapseListener,
		DialogButtonListener {
	/** 标题栏 */
	private MisTitleBar titleBar;
	/** 商机详情主体 */
	private OppDetailContainer oppContainer;
	/** 商机详情列表适配器 */
	private OppDetailAdapter adapter;
	/** 底部操作栏 */
	private LinearLayout bottomBar;
	/** 底部操作栏的隐藏与显示动画 */
	private Animation bottomShowAnim, bottomHideAnim;
	/** 展开与收缩动画，主要用于展开收缩 */
	private Animation expandAnim, collapseAnim;
	/** 商机基本信息 */
	BaseInfo opportunityInfo = new BaseInfo();
	List<WubaUser> userList;
	/** 用户记录临时变量 */
	WubaUser pendingUser;

	/** 章节常变量 */
	private final int headerSection = 0, baseInfoSection = 1, contactsSection = 2, followSection = 3, outSideSection = 4,
			userSection = 5, otherInfoSection = 6;

	/** 按钮视图 */
	private Button bindBtn, releaseBtn, transferBtn, orderBtn, followBtn,
			cancelOrderBtn;

	/** 商机所在库类型 */
	int libType;
	/** 会员监测模式 */
	boolean memberWatchMode = false;
	/** 地址可用情况，默认为可用 */
	private boolean addressEnabled = true;
	/** 已加载数据情况 */
	private boolean contactsLoaded = false, followLoaded = false,
			outSideLoaded = false, otherInfoLoaded = false;
	/**
	 * Set only by showUsers; expand and collapse of outSideSection read it to decide whether the
	 * user section still needs a request.
	 */
	boolean usersLoaded = false;
	private List<String> stringList = new ArrayList<String>();

	/**
	 * Builds the bind request for request code 20; typeId is the destination library the bind
	 * dialog returned, sent as opportunityType next to the opportunity id and the stored owner id,
	 * user name and token.
	 */
	private HashMap<String, String> buildTypeParams(int typeId) {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put("opportunityType", String.valueOf(typeId));
		return args;
	}

	/**
	 * Request code 19 routes the chosen release reason back to onActivityResult, where a non-empty
	 * code triggers the release request.
	 */
	private void startReleaseDialog(Intent intent) {
		intent.setClass(this, ReleaseOppDialogActivity.class);
		this.startActivityForResult(intent, 19);
		this.overridePendingTransition(R.anim.wuba_anim_bottom_show,
				R.anim.wuba_anim_bottom_hide);
	}

	/**
	 * Rebuilds the base info row from scratch: removeAllViews keeps exactly one OppBaseInfoLayout
	 * in the container, which refreshCompanyInfo relies on when it reads child 0.
	 */
	void showBaseInfo(BaseInfo baseInfo) {
		// 显示基本信息
		OppDetailCellView cellView = (OppDetailCellView) row(baseInfoSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout layout = (LinearLayout) cellView.findViewById(R.id.item_container);
		layout.removeAllViews();
		OppBaseInfoLayout baseInfoLayout = new OppBaseInfoLayout(this);
		baseInfoLayout.setOnEditComNameListener(this);
		baseInfoLayout.setOnEditTelListener(this);
		// 编辑模式过滤
		if (memberWatchMode) {
			baseInfoLayout.setEditDataEnable(false);
		}
		// 拨打电话事件
		baseInfoLayout.setOnCloudCallListener(new CallActionListener(this));
		baseInfoLayout.fillData(opportunityInfo);
		layout.addView(baseInfoLayout);
		// The expanded state is stored in the adapter's shared map before the row is expanded, so
		// the map and the visible row agree for this section.
		OppDetailAdapter.getExpandedStates().put(baseInfoSection, true);
		oppContainer.expandByPosition(baseInfoSection);
	}

	/**
	 * Shows a confirmation dialog with request code 288 and the CallCenter attached as its data; a
	 * positive answer reaches onPositiveButtonClicked(int, Serializable), which opens the call
	 * center screen with that same object.
	 */
	void confirmFreeCall(CallCenter callCenter) {
		StringBuffer sb = new StringBuffer();
		sb.append("确认免费拨打");
		// The number and a question mark are appended only when the cell number is non-empty, so a
		// missing number leaves just the bare prompt.
		if (!TextUtils.isEmpty(callCenter.getCellPhoneNum())) {
			sb.append(callCenter.getCellPhoneNum() + "？");
		}
		SimpleDialogFragment
				.createBuilder(this, this.getSupportFragmentManager()).setTitle("温馨提示")
				.setMessage((CharSequence) sb.toString()).setRequestCode(288)
				.setPositiveButtonText("确定").setNegativeButtonText("取消").setData(callCenter)
				.setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Appends a single contact returned by AddContactActivity (request 23) to the contacts row
	 * without clearing it or changing the expanded state; the call listener is set for every
	 * contact, and only the cloud-call flag depends on the library type.
	 */
	private void showContact(Contact contact) {
		OppDetailCellView cellView = (OppDetailCellView) row(contactsSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout layout = (LinearLayout) cellView.findViewById(R.id.item_container);
		OppContactsLayout contactsLayout = new OppContactsLayout(this);
		// Cloud calling is turned on only for library types 6 and 5 and never in member watch
		// mode; the same test appears in showContacts and onAnimationEnd.
		if ((libType == 6 || libType == 5)
				&& !memberWatchMode) {
			contactsLayout.setCloudCall(true);
		}
		contactsLayout.fillData(contact);
		contactsLayout.setOnCloudCallListener(this);
		layout.addView(contactsLayout);
	}

	/**
	 * Fills the other-info row with the result of loadOrders; addressEnabled comes from the
	 * starting intent and defaults to true.
	 */
	void showOtherInfo(OtherInfo otherInfo, OppDetailCellView cellView) {
		LinearLayout layout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		OppOtherInfoLayout otherInfoLayout = new OppOtherInfoLayout(this);
		otherInfoLayout.fillData(otherInfo, opportunityInfo, addressEnabled);
		layout.addView(otherInfoLayout);
		expandSection(cellView);
		OppDetailAdapter.getExpandedStates().put(otherInfoSection, true);
		// Setting this flag lets expand and collapse of userSection act directly on the row
		// instead of requesting the data again.
		otherInfoLoaded = true;
	}

	/**
	 * 刷新商机人员归属信息
	 * 
	 * @param users
	 *            商机人员
	 * @param clearData
	 *            是否先清空已显示的人员
	 */
	void showUser(WubaUser users, boolean clearData) {
		// Compared with a fixed product type name; equals on the literal side gives false rather
		// than an exception when the name is null.
		boolean isZhaoPin = "招聘".equals(opportunityInfo.getProductTypeName());
		// 本人商机且库类型不为2时可操作
		boolean workerLib = false;
		String currentId = PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
		// workerLib becomes true only when the stored owner id matches the opportunity owner and
		// the library type, mapped through StorageTypeDictionaryExp and parsed as an integer, is
		// not 2; parseInt throws if the mapped value is not numeric.
		if (opportunityInfo != null) {
			if (opportunityInfo.getOwnerId().equals(currentId)
					&& Integer.parseInt(StorageTypeDictionaryExp
							.fromValue(opportunityInfo.getLibraryType())) != 2) {
				workerLib = true;
			}
		}
		OppDetailCellView cellView = (OppDetailCellView) row(userSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout layout = (LinearLayout) cellView.findViewById(R.id.item_container);
		// With clearData false the new user is appended to the rows already shown; with true,
		// every existing row is replaced by this single user.
		if (clearData)
			layout.removeAllViews();
		OppUsernameLayout usernameLayout = new OppUsernameLayout(this);
		if (users != null) {
			users.setCityName(opportunityInfo.getCityName());
		}
		// 33 is the same value onActivityResult handles by reloading the whole user list.
		usernameLayout.fillData(users, workerLib, isZhaoPin, 33);
		layout.addView(usernameLayout);
	}

	/**
	 * The row of a section (its list position), on screen or below the fold: the adapter hands
	 * out the one row it built for it.
	 */
	private View row(int section) {
		// Section numbers count the list header, while the adapter does not, so the header count
		// is subtracted; with the single header added in initViews, baseInfoSection 1 becomes
		// adapter position 0 and userSection 5 becomes position 4.
		return adapter.getView(section - oppContainer.getHeaderViewsCount(), null, oppContainer);
	}

	/**
	 * Starts the arrow animation on the row's toggle image and then shows the row body; callers
	 * are responsible for updating the expanded-state map and the loaded flags.
	 */
	void expandSection(OppDetailCellView cellView) {
		ImageView expandImg = (ImageView) cellView
				.findViewById(R.id.toggle_img);
		expandImg.startAnimation(expandAnim); // 展开动画
		// setAnimationListener replaces the listener registered in loadAnimations, so after the
		// first expansion the end events of expandAnim go to the new listener and not to this
		// activity.
		expandAnim.setAnimationListener(new ExpandAnimationListener(this,
				expandImg));
		cellView.show();
	}

	/**
	 * Same dialog as confirmFreeCall but with request code 289 and the raw number as its data; a
	 * positive answer dials directly only when a SIM is ready.
	 */
	private void confirmCall(String phoneNum) {
		StringBuffer sb = new StringBuffer();
		sb.append("确认拨打");
		if (!TextUtils.isEmpty(phoneNum)) {
			sb.append(phoneNum + "？");
		}
		SimpleDialogFragment
				.createBuilder(this, this.getSupportFragmentManager()).setTitle("温馨提示")
				.setMessage((CharSequence) sb.toString()).setRequestCode(289)
				.setPositiveButtonText("确定").setData((Serializable) phoneNum).setNegativeButtonText("取消")
				.setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Appends one OppContactsLayout per contact, then expands the row and marks contacts as
	 * loaded; an empty list still expands an empty row and sets the flag.
	 */
	void showContacts(List<Contact> contactList,
			OppDetailCellView cellView) {
		LinearLayout layout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		OppContactsLayout contactsLayout = null;
		for (Contact contact : contactList) {
			contactsLayout = new OppContactsLayout(this);
			// 拨打电话事件
			if ((libType == 6 || libType == 5)
					&& !memberWatchMode) {
				contactsLayout.setOnCloudCallListener(this);
				contactsLayout.setCloudCall(true);
			}
			contactsLayout.fillData(contact);
			layout.addView(contactsLayout);
		}
		expandSection(cellView);
		OppDetailAdapter.getExpandedStates().put(contactsSection, true);
		contactsLoaded = true;
	}

	/**
	 * Replaces every user row with the given list; the workerLib flag is decided by the caller and
	 * applied to each row, and a null entry still gets a row, just without a city name set on it.
	 */
	final void showUsers(List<WubaUser> userList,
			OppDetailCellView cellView, boolean workerLib) {
		boolean isZhaoPin = "招聘".equals(opportunityInfo.getProductTypeName());
		LinearLayout layout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		OppUsernameLayout usernameLayout = null;
		layout.removeAllViews();
		for (WubaUser users : userList) {
			usernameLayout = new OppUsernameLayout(this);
			if (users != null) {
				users.setCityName(opportunityInfo.getCityName());
			}
			usernameLayout.fillData(users, workerLib, isZhaoPin, 33);
			layout.addView(usernameLayout);
		}
		usersLoaded = true;
		expandSection(cellView);
		OppDetailAdapter.getExpandedStates().put(userSection, true);
	}

	/**
	 * Gatekeeper for every button click; it shows the reason as a toast and returns false at the
	 * first failed rule, checking ownership first, then completion stage, then library type.
	 */
	private boolean checkOperable(View view) {
		String currentId = PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
		if (opportunityInfo != null) {
			// 操作权限校验，是否本人商机
			if (!opportunityInfo.getOwnerId().equals(currentId)
					&& Integer.parseInt(StorageTypeDictionaryExp
							.fromValue(opportunityInfo.getLibraryType())) != 2) {
				AppUtil.showToast(getApplicationContext(), "非本人商机，操作被禁止",
						false);
				return false;
			}
		}

		// 完成度为100%时限制操作
		if (StringUtils.toInt(opportunityInfo.getOpportunityStage()) == 100
				&& (view.getId() != R.id.bind_btn) && libType != 2) {
			// Reached when the stage parses to exactly 100; the bind button and library type 2 are
			// exempt from this rule.
			AppUtil.showToast(getApplicationContext(), "该商机完成度为100%，操作被禁止！",
					false);
			return false;
		}

		// Library types 1, 4, 7, 3 and 8 each block every action with their own message; any other
		// value, including the default 6, passes.
		if (libType == 1) {
			AppUtil.showToast(getApplicationContext(), "此条是待分配库商机，操作被禁止!",
					false);
			return false;
		}

		if (libType == 4) {
			AppUtil.showToast(getApplicationContext(), "此条是黑名单商机，操作被禁止",
					false);
			return false;
		}

		if (libType == 7) {
			AppUtil.showToast(getApplicationContext(), "此条是部门临时库商机，操作被禁止",
					false);
			return false;
		}

		if (libType == 3) {
			AppUtil.showToast(getApplicationContext(), "此条是废弃库商机，操作被禁止",
					false);
			return false;
		}

		if (libType == 8) {
			AppUtil.showToast(getApplicationContext(), "此条是新签转续费库商机，操作被禁止",
					false);
			return false;
		}

		return true;
	}

	/**
	 * Used for opportunities with getCrm25() == 1; request code 17 is shared with startFollow, so
	 * either follow screen finishing with RESULT_OK closes this screen too.
	 */
	private void startNewFollow(Intent intent) {
		intent.setClass(this, NewFollowOppActivity.class);
		intent.putExtra("opp_baseinfo", opportunityInfo);
		this.startActivityForResult(intent, 17);
	}

	/**
	 * State value 1 together with the opportunity and product line ids goes to CallCenterActivity;
	 * it is started without a result, so nothing here refreshes when it returns.
	 */
	private void startCallCenter(CallCenter callCenter) {
		// 启动云呼叫中心
		Intent intent = new Intent();
		intent.setClass(this, CallCenterActivity.class);
		intent.putExtra("action_to_call_center_state", 1);
		intent.putExtra("action_to_call_center_info", callCenter);
		intent.putExtra("opp_id", opportunityInfo.getOpportunityId());
		intent.putExtra("opp_line_id",
				opportunityInfo.getProductLineId());
		this.startActivity(intent);
	}

	void dialPhone(String phoneNum) {
		// ACTION_CALL places the call at once without showing the dialer, which Android allows
		// only when the CALL_PHONE permission is granted.
		startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum)));
	}

	/**
	 * 根据商机的操作权限，给商机详情页的按钮视图设定相应的可视状态
	 */
	private void updateButtonVisibility() {
		// Watch mode or a missing opportunity hides the whole bar and leaves the individual
		// buttons untouched.
		if (opportunityInfo == null || memberWatchMode) {
			bottomBar.setVisibility(View.GONE);
			return;
		} else {
			// Bind stays visible if either bind target (private or temporary library) is allowed;
			// the other five buttons each follow one flag.
			if(!opportunityInfo.isCanBindToPrivateLibrary() && !opportunityInfo.isCanBindToTemporaryLibrary()){
				bindBtn.setVisibility(View.GONE);
			}else{
				bindBtn.setVisibility(View.VISIBLE);
			}
			if(opportunityInfo.isCanFollowUp()){
				followBtn.setVisibility(View.VISIBLE);
			}else{
				followBtn.setVisibility(View.GONE);
			}
			if(opportunityInfo.isCanMakeAppointment()){
				orderBtn.setVisibility(View.VISIBLE);
			}else{
				orderBtn.setVisibility(View.GONE);
			}
			if(opportunityInfo.isCanMoveLibraryToPrivate()){
				transferBtn.setVisibility(View.VISIBLE);
			}else{
				transferBtn.setVisibility(View.GONE);
			}
			if(opportunityInfo.isCanReleaseToPublicLibrary()){
				releaseBtn.setVisibility(View.VISIBLE);
			}else{
				releaseBtn.setVisibility(View.GONE);
			}
			if(opportunityInfo.isCanCancelAppointment()){
				cancelOrderBtn.setVisibility(View.VISIBLE);
			}else{
				cancelOrderBtn.setVisibility(View.GONE);
			}
			// The bar is hidden once all six buttons are gone; this method never sets the bar back
			// to visible, which only onAnimationEnd does.
			if (bindBtn.getVisibility() == View.GONE
					&& followBtn.getVisibility() == View.GONE
					&& orderBtn.getVisibility() == View.GONE
					&& transferBtn.getVisibility() == View.GONE
					&& releaseBtn.getVisibility() == View.GONE
					&& cancelOrderBtn.getVisibility() == View.GONE) {
				bottomBar.setVisibility(View.GONE);
			}
			
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		oppContainer = (OppDetailContainer) findViewById(R.id.opp_container);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		orderBtn = (Button) findViewById(R.id.order_btn);
		followBtn = (Button) findViewById(R.id.follow_btn);
		transferBtn = (Button) findViewById(R.id.transfer_btn);
		releaseBtn = (Button) findViewById(R.id.release_btn);
		bindBtn = (Button) findViewById(R.id.bind_btn);
		cancelOrderBtn = (Button) findViewById(R.id.cancel_order_btn);
		// Runs right after the six buttons are looked up, because it dereferences each of them.
		updateButtonVisibility();
		TextView footerView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.wuba_view_crm_expand_footer, null);
		LinearLayout headerView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.wuba_view_crm_expand_header_detail,
						null);
		// Height in pixels; the footer adds empty space under the last section, which the bottom
		// bar would otherwise cover.
		footerView.setHeight(100);
		oppContainer.addHeaderView(headerView);
		oppContainer.addFooterView(footerView);
		// The adapter gets libType at construction, so readIntentExtras must run before this line.
		adapter = new OppDetailAdapter(this, libType);
		adapter.setExpandListener(this);
		adapter.setAddListener(this);
		adapter.setUserListener(this);
		if(memberWatchMode){
			adapter.setEditable(false);
		}
		// The Handler that follows is created on the UI thread, so its runnable runs on that
		// thread 50 ms later, after the adapter is attached and the rest of initViews has
		// finished.
		oppContainer.setAdapter(adapter);
		oppContainer.setOnScrollListener(this);

		// 显示基本信息
		new Handler().postDelayed(new DetailRefreshRunnable(this), 50);

		loadAnimations();
		bindClickListeners();
		
		// 不能绑定时提示原因
		if(opportunityInfo.getLibraryTypeId()==2){
			// For library type 2 with both binds refused: if only one refusal message is non-null
			// it is shown; if both are equal one copy is shown; if they differ, the temporary
			// message, a newline and the private message are shown; if both are null, nothing is
			// shown.
			if(!opportunityInfo.isCanBindToPrivateLibrary() && !opportunityInfo.isCanBindToTemporaryLibrary()){
				if(opportunityInfo.getCanNotBindToTemporaryLibraryMsg() == null && opportunityInfo.getCanNotBindToPrivateLibraryMsg() != null){
					AppUtil.showToast(getApplicationContext(), opportunityInfo.getCanNotBindToPrivateLibraryMsg(), false);
				}else if(opportunityInfo.getCanNotBindToTemporaryLibraryMsg() != null && opportunityInfo.getCanNotBindToPrivateLibraryMsg() == null){
					AppUtil.showToast(getApplicationContext(), opportunityInfo.getCanNotBindToTemporaryLibraryMsg(), false);
				}else if(opportunityInfo.getCanNotBindToTemporaryLibraryMsg() != null && opportunityInfo.getCanNotBindToPrivateLibraryMsg() != null){
					if(opportunityInfo.getCanNotBindToTemporaryLibraryMsg().equals(opportunityInfo.getCanNotBindToPrivateLibraryMsg())){
						AppUtil.showToast(getApplicationContext(), opportunityInfo.getCanNotBindToTemporaryLibraryMsg(), false);
					}else{
						AppUtil.showToast(getApplicationContext(), opportunityInfo.getCanNotBindToTemporaryLibraryMsg()+"\n"+opportunityInfo.getCanNotBindToPrivateLibraryMsg(), false);
					}
				}
			}
		}
	}

	/**
	 * Appends one row per record from the follow-up page request, then marks follow records as
	 * loaded and expands the row; unlike showUsers, it does not clear existing rows first.
	 */
	final void showFollowRecords(List<FollowRecord> followList,
			OppDetailCellView cellView) {
		LinearLayout layout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		OppFollowUpLayout followUpLayout = null;
		for (FollowRecord record : followList) {
			followUpLayout = new OppFollowUpLayout(this);
			followUpLayout.fillData(record);
			layout.addView(followUpLayout);
		}
		followLoaded = true;
		expandSection(cellView);
		OppDetailAdapter.getExpandedStates().put(followSection, true);
	}

	/**
	 * Mirror of expandSection: runs the collapse animation on the toggle image and hides the row
	 * body; callers update the expanded-state map.
	 */
	private void collapseSection(OppDetailCellView cellView) {
		ImageView expandImg = (ImageView) cellView
				.findViewById(R.id.toggle_img);

		expandImg.startAnimation(collapseAnim); // 收起动画
		collapseAnim.setAnimationListener(new ExpandAnimationListener(this,
				expandImg));
		cellView.hide();
	}

	/**
	 * Same flow as showFollowRecords for the CRM 2.5 record type returned by
	 * getOpportunityFollowUpPage25.
	 */
	final void showFollowRecords25(List<FollowRecord25> followList,
			OppDetailCellView cellView) {
		LinearLayout layout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		OppFollowUp25Layout followUp25Layout = null;
		for (FollowRecord25 record : followList) {
			followUp25Layout = new OppFollowUp25Layout(this);
			followUp25Layout.fillData(record);
			layout.addView(followUp25Layout);
		}
		followLoaded = true;
		expandSection(cellView);
		OppDetailAdapter.getExpandedStates().put(followSection, true);
	}

	/**
	 * The reason code from the release dialog is sent under the key releaseReson, next to the
	 * opportunity id and the stored owner id, user name and token.
	 */
	private HashMap<String, String> buildReleaseParams(String releaseCode) {
		HashMap<String, String> args = new HashMap<String, String>();

		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put("releaseReson", releaseCode);
		return args;
	}

	/**
	 * Non-2.5 follow-up screen; it receives the full BaseInfo and opens with its own transition
	 * pair.
	 */
	private void startFollow(Intent intent) {
		intent.setClass(this, OppFollowActivity.class);
		intent.putExtra("action_to_follow_base_info", opportunityInfo);
		this.startActivityForResult(intent, 17);
		this.overridePendingTransition(R.anim.wuba_enter_trans_anim,
				R.anim.wuba_exit_scale_anim);
	}

	/**
	 * Appends one row per outside record, marks them loaded and expands the row, so expanding
	 * followSection later acts on the row directly.
	 */
	final void showOutSideRecords(List<OutSideRecord> outList,
			OppDetailCellView cellView) {
		LinearLayout layout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		OppOutSideLayout outSideLayout = null;
		for (OutSideRecord out : outList) {
			outSideLayout = new OppOutSideLayout(this);
			outSideLayout.fillData(out);
			layout.addView(outSideLayout);
		}
		outSideLoaded = true;
		expandSection(cellView);
		OppDetailAdapter.getExpandedStates().put(outSideSection, true);
	}

	/**
	 * 读取传入的intent内容
	 */
	private void readIntentExtras() {
		// getSerializableExtra returns null when the extra is absent, and opportunityInfo then
		// replaces the empty BaseInfo it was initialised with.
		Intent intent = this.getIntent();
		opportunityInfo = (BaseInfo) intent
				.getSerializableExtra("action_opp_base_info");
		// A missing library type extra is treated as 6, which permits cloud calls and passes every
		// library-type rule in checkOperable.
		libType = intent.getIntExtra("action_to_detail_lib_type", 6);
		// memberWatchMode keeps its false default unless the extra is present.
		if (intent.hasExtra("action_to_member_watch_client_opp")) {
			memberWatchMode = intent.getBooleanExtra(
					"action_to_member_watch_client_opp", false);
		}
		addressEnabled = intent.getBooleanExtra("action_to_detail_address_able", true);
	}

	/**
	 * Looks up the contacts row and requests the customer's contacts; ContactLoadListener is
	 * passed as both the success and the error listener.
	 */
	final void reloadCustomerInfo() {
		OppDetailCellView cellView = (OppDetailCellView) row(contactsSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		showLoadingDialog(R.string.loading_message, false, null);
		ContactLoadListener listener = new ContactLoadListener(this, cellView);
		CrmApiRequests.getOpportunityContacts(buildCustomerParams(), listener,
				listener);
	}

	/**
	 * 绑定控件的点击事件
	 */
	private void bindClickListeners() {
		orderBtn.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		transferBtn.setOnClickListener(this);
		releaseBtn.setOnClickListener(this);
		bindBtn.setOnClickListener(this);
		cancelOrderBtn.setOnClickListener(this);
	}

	/**
	 * Cancel request for the current appointment; orderId is converted with String.valueOf, so it
	 * is always sent, whatever its value.
	 */
	private HashMap<String, String> buildCancelOrderParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put("orderId", String.valueOf( opportunityInfo.getOrderId()));
		return args;
	}

	/**
	 * 加载动画资源文件，绑定动画事件
	 */
	private void loadAnimations() {
		// All four animations also get this activity as listener; only the bottom-bar ones keep
		// it, because expandSection and collapseSection replace the listeners of the other two.
		bottomShowAnim = AnimationUtils.loadAnimation(this,
				R.anim.wuba_anim_bottom_show);
		bottomHideAnim = AnimationUtils.loadAnimation(this,
				R.anim.wuba_anim_bottom_hide);
		expandAnim = AnimationUtils.loadAnimation(this,
				R.anim.wuba_anim_spinner_expand);
		collapseAnim = AnimationUtils.loadAnimation(this,
				R.anim.wuba_anim_spinner_collapse);
		bottomShowAnim.setAnimationListener(this);
		bottomHideAnim.setAnimationListener(this);
		expandAnim.setAnimationListener(this);
		collapseAnim.setAnimationListener(this);
	}

	/**
	 * Sends a fixed stageId of 4, the same stage the follow button checks before calling
	 * requestStageUpdate.
	 */
	private HashMap<String, String> buildStageParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put("stageId", String.valueOf(4));
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		return args;
	}

	/**
	 * Only the session values are sent; the transfer button uses this to fetch library counts
	 * before any move is made.
	 */
	private HashMap<String, String> buildTransferParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		return args;
	}

	/**
	 * Contacts are requested by customer id rather than opportunity id.
	 */
	private HashMap<String, String> buildCustomerParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("customerId", opportunityInfo.getCustomerId());
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		return args;
	}

	/**
	 * Requests only the first page of three records, so the section shows at most three recent
	 * entries if the server honours the page size.
	 */
	private HashMap<String, String> buildFollowRecordParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put("pageSize", "3");
		args.put("pageIndex", "1");
		return args;
	}

	/**
	 * Same first page of three as the follow-up query, sent to the outside-record endpoint.
	 */
	private HashMap<String, String> buildOutSideParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId()); // 商机号
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));// 与登陆的token相同
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));// 登陆的用户账号
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));// 登陆的用户id
		args.put("pageSize", "3");
		args.put("pageIndex", "1");
		return args;
	}

	/**
	 * Users are fetched by basic lead id, not by opportunity id.
	 */
	private HashMap<String, String> buildUserParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("basicLeadId", opportunityInfo.getBasicLeadId());
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return args;
	}

	private HashMap<String, String> buildOrderParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		return args;
	}
	
	/**
	 * Variant of buildOrderParams that adds orderId; loadOrders picks it when getIsOrdered() is 1.
	 */
	private HashMap<String, String> buildOrderStatusParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put("orderId", String.valueOf(opportunityInfo.getOrderId()));
		return args;
	}

	/**
	 * Sent on request code 18 to move the opportunity to the private library.
	 */
	private HashMap<String, String> buildSubmitParams() {
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("opportunityId", opportunityInfo.getOpportunityId());
		args.put(
				"ownerId",
				PrefStore.getPreferences().getString(
						MisPrefSettings.CRM_OWNERID.getId(),
						(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		args.put(
				"userName",
				PrefStore.getPreferences().getString(
						MisPrefSettings.USER_NAME.getId(),
						(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		args.put(
				"token",
				PrefStore.getPreferences().getString(
						MisPrefSettings.TOKEN.getId(),
						(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return args;
	}

	/**
	 * Used by the follow button when a CRM 2.5 opportunity has stage id 4; the response goes to
	 * RecordInfoListener2 and failures to onErrorResponse.
	 */
	private void requestStageUpdate() {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getLastStageDetailByStageId(buildStageParams(),
				new RecordInfoListener2(this), this);
	}

	private void loadFollowRecords() {
		OppDetailCellView cellView = (OppDetailCellView) row(followSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		showLoadingDialog(R.string.loading_message, false, null);
		// getCrm25() == 1 selects the 2.5 endpoint and the listener that builds
		// OppFollowUp25Layout rows; every other value uses the older endpoint.
		if (opportunityInfo.getCrm25() == 1) {
			CrmApiRequests.getOpportunityFollowUpPage25(
					buildFollowRecordParams(), new FollowUp25LoadListener(this,
							cellView), this);
		} else {
			CrmApiRequests.getOpportunityFollowUpPage(
					buildFollowRecordParams(),
					new FollowUpLoadListener(this, cellView), this);
		}
	}

	private void loadOutSideRecords() {
		OppDetailCellView cellView = (OppDetailCellView) row(outSideSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		showLoadingDialog(R.string.loading_message, false, null);

		CrmApiRequests.getOppTraceInfo(buildOutSideParams(),
				new OutSideLoadListener(this, cellView), this);
	}

	private void loadUsers() {
		OppDetailCellView cellView = (OppDetailCellView) row(userSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		showLoadingDialog(R.string.loading_message, false, null);
		// Failures go to PrivateBindErrorListener with the users row, not to onErrorResponse like
		// the other loads.
		CrmApiRequests.getLeadUserList(buildUserParams(),
				new UserListListener(this, cellView),
				new PrivateBindErrorListener(this, cellView));
	}

	private void loadOrders() {
		OppDetailCellView cellView = (OppDetailCellView) row(otherInfoSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		showLoadingDialog(R.string.loading_message, false, null);
		// If opportunityInfo is null the loading dialog has already been shown but no request is
		// sent.
		if(opportunityInfo!=null){
			if(opportunityInfo.getIsOrdered()==1){
				CrmApiRequests.getOpportunityOther(buildOrderStatusParams(),
						new OtherInfoLoadListener(this, cellView), this);
			}else{
				CrmApiRequests.getOpportunityOther(buildOrderParams(),
						new OtherInfoLoadListener(this, cellView), this);
			}
		}
	}

	private void refreshCompanyInfo() {
		OppDetailCellView cellView = (OppDetailCellView) row(baseInfoSection)
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout rootLayout = (LinearLayout) cellView
				.findViewById(R.id.item_container);
		// Relies on showBaseInfo having left exactly one OppBaseInfoLayout in the container, so
		// child 0 is that layout.
		OppBaseInfoLayout infoLayout = (OppBaseInfoLayout) rootLayout
				.getChildAt(0);
		TextView companyNameText = (TextView) infoLayout
				.findViewById(R.id.baseinfo_company_name_txt);
		TextView phoneText = (TextView) infoLayout
				.findViewById(R.id.baseinfo_company_tel_txt);
		// In watch mode the phone text loses its left icon and editing is disabled; otherwise the
		// icon sits on the left with 10 px padding.
		if (memberWatchMode) {
			infoLayout.setEditDataEnable(false);
			phoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}else{
			Drawable drawable = getResources().getDrawable(R.drawable.wuba_shuaidan_mianfei);
	        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	        phoneText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	        phoneText.setCompoundDrawablePadding(10);
		}
		companyNameText.setText(opportunityInfo.getCustomerName());
		phoneText.setText(opportunityInfo.getTelephone());
	}

	/**
	 * Request code 23 brings the new contact back to onActivityResult, which appends it with
	 * showContact.
	 */
	@Override
	public void onAddContact() {
		Intent intent = new Intent(this, AddContactActivity.class);
		intent.putExtra("baseinfo", opportunityInfo);
		this.startActivityForResult(intent, 23);
	}

	@Override
	public void onCallContact(Contact contact, String phoneType) {
		Intent intent = new Intent(this, PhoneControlActivity.class);
		intent.putExtra("action_phone_name", contact.getContactFullName());
		intent.putExtra("action_phone_type", phoneType);
		// Any phone type other than phone_type_mobile dials the landline number.
		if (phoneType.equals("phone_type_mobile")) {
			intent.putExtra("action_phone_num", contact.getMobilePhone());
		} else {
			intent.putExtra("action_phone_num", contact.getTelephone());
		}
		intent.putExtra("baseinfo", opportunityInfo);
		intent.putExtra("c_name", contact.getContactFullName());
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.wuba_anim_bottom_show,
				R.anim.wuba_anim_bottom_hide);
	}

	@Override
	public void onAddUser() {
		// Request code 24 returns the added user, which onActivityResult shows through showUser.
		Intent intent = new Intent(this, AddUserActivity.class);
		intent.putExtra("baseinfo", opportunityInfo);
		this.startActivityForResult(intent, 24);
	}

	@Override
	public void onEditCompanyName() {
		// Request code 25 returns the new company name; code 32 from onEditTel returns the new
		// telephone; both refresh the base info row.
		Intent intent = new Intent(this, EditCompanyNameActivity.class);
		intent.putExtra("baseinfo", opportunityInfo);
		this.startActivityForResult(intent, 25);
	}

	@Override
	public void collapse(OppDetailCellView cellView, int position) {
		// A section may collapse only once the section after it has loaded, since expanding that
		// section is what loaded its successor; headerSection always collapses, and positions
		// without a case, such as otherInfoSection, are ignored.
		switch (position) {
		case headerSection:
			this.collapseSection(cellView);
			OppDetailAdapter.expandedStates.put(position, false);
			break;
		case baseInfoSection:
			if (contactsLoaded) {
				this.collapseSection(cellView);
				OppDetailAdapter.expandedStates.put(position, false);
			}
			break;
		case contactsSection:
			if (followLoaded) {
				this.collapseSection(cellView);
				OppDetailAdapter.expandedStates.put(position, false);
			}
			break;
		case followSection:
			if (outSideLoaded) {
				this.collapseSection(cellView);
				OppDetailAdapter.expandedStates.put(position, false);
			}
			break;
		case outSideSection:
			if (usersLoaded) {
				this.collapseSection(cellView);
				OppDetailAdapter.expandedStates.put(position, false);
			}
			break;
		case userSection:
			if (otherInfoLoaded) {
				this.collapseSection(cellView);
				OppDetailAdapter.expandedStates.put(position, false);
			}
			break;
		}
	}

	@Override
	public void onEditTel() {
		Intent intent = new Intent(this, EditTelActivity.class);
		intent.putExtra("baseinfo", opportunityInfo);
		this.startActivityForResult(intent, 32);
	}

	@Override
	public void expand(OppDetailCellView cellView, int position) {
		// Expanding a section whose successor is not loaded does not open the section itself; it
		// starts loading the successor, whose show* method expands that next row, e.g.
		// contactsSection with followLoaded false calls loadFollowRecords, and showFollowRecords
		// then expands followSection.
		switch (position) {
		case headerSection:
			this.expandSection(cellView);
			OppDetailAdapter.expandedStates.put(position, true);
			break;
		case baseInfoSection:
			this.expandSection(cellView);
			OppDetailAdapter.expandedStates.put(position, true);
			break;
		case contactsSection:
			if (followLoaded) {
				this.expandSection(cellView);
				OppDetailAdapter.expandedStates.put(position, true);
			} else {
				this.loadFollowRecords();
			}
			break;
		case followSection:
			if (outSideLoaded) {
				this.expandSection(cellView);
				OppDetailAdapter.expandedStates.put(position, true);
			} else {
				this.loadOutSideRecords();
			}
			break;
		case outSideSection:
			if (usersLoaded) {
				this.expandSection(cellView);
				OppDetailAdapter.expandedStates.put(position, true);
			} else {
				this.loadUsers();
			}
			break;
		case userSection:
			if (otherInfoLoaded) {
				this.expandSection(cellView);
				OppDetailAdapter.expandedStates.put(position, true);
			} else {
				this.loadOrders();
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super.onActivityResult is called after the switch for every code, handled or not.
		switch (requestCode) {
		// Code 18 with RESULT_OK submits the move to the private library; the starting call for
		// this code is not made in this class.
		case 18:
			if (resultCode == RESULT_OK) {
				showLoadingDialog(R.string.submiting_message, false, null);
				CrmApiRequests.moveOpportunityToPrivate(buildSubmitParams(),
						new TransferResultListener(this), this);
			}
			break;
		case 19:
			if (resultCode == RESULT_OK) {
				// An empty or missing reason code cancels the release without any request.
				String code = data
						.getStringExtra("action_back_detail_release_code");
				if (!TextUtils.isEmpty(code)) {
					showLoadingDialog(R.string.submiting_message, false, null);
					CrmApiRequests.opportunityRelease(
							buildReleaseParams(code),
							new ReleaseResultListener(this), this);
				}
			}
			break;
		case 20:
			if (resultCode == RESULT_OK) {
				// A missing destination extra is sent as opportunity type 0.
				int destLib = data.getIntExtra("action_to_detail_lib_type", 0);
				showLoadingDialog(R.string.submiting_message, false, null);
				CrmApiRequests.opportunityBind(buildTypeParams(destLib),
						new BindResultListener(this), this);
			}
			break;
		case 21:
			if (resultCode == RESULT_OK) {
				this.finish();
			}
			break;
		case 17:
			// Both follow screens use 17; on success the OK result is passed up to whoever opened
			// this screen, and this screen closes.
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				this.finish();
			}
			break;
		case 24:
			if (resultCode == RESULT_OK) {
				WubaUser user = (WubaUser) data
						.getSerializableExtra("user");
				// pendingUser is only read and cleared here: when it is null the user is appended,
				// otherwise the list is replaced by this user.
				if (pendingUser == null) {
					showUser(user, false);
				} else {
					showUser(user, true);
					pendingUser = null;
				}
			}
			break;
		case 23:
			if (resultCode == RESULT_OK) {
				Contact contact = (Contact) data
						.getSerializableExtra("contact");
				this.showContact(contact);
			}
			break;
		case 25:
			if (resultCode == RESULT_OK) {
				String companyName = data.getStringExtra(
						"company_name");
				if (!TextUtils.isEmpty(companyName)) {
					this.opportunityInfo.setCustomerName(companyName);
					refreshCompanyInfo();
				}
			}
			break;
		case 32:
			if (resultCode == RESULT_OK) {
				String companyTel = data.getStringExtra(
						"company_tel");
				if (!TextUtils.isEmpty(companyTel)) {
					this.opportunityInfo.setTelephone(companyTel);
					refreshCompanyInfo();
				}
			}
			break;
		case 33:
			// 33 is the value OppUsernameLayout receives in fillData; a success reloads the whole
			// user list from the server.
			if (resultCode == RESULT_OK) {
				loadUsers();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the show animation changes the bar: after it ends the bar stays visible only for
		// library types 6 or 5 outside watch mode, and only when the opportunity is null or owned
		// by the stored owner id; every other case hides it, whatever updateButtonVisibility
		// decided.
		if (animation == bottomShowAnim) {
			if ((libType == 6 || libType == 5) && !memberWatchMode) {
				if (opportunityInfo == null
						|| opportunityInfo.getOwnerId().equals(
								PrefStore.getPreferences().getString(
										MisPrefSettings.CRM_OWNERID.getId(),
										(String) MisPrefSettings.CRM_OWNERID
												.getDefaultValue()))) {
					bottomBar.setVisibility(View.VISIBLE);
					return;
				}
			}
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Every click, including loading_cancel, must pass checkOperable before the switch is
		// reached.
		if (!checkOperable(view)) {
			return;
		}
		switch (view.getId()) {
		case R.id.loading_cancel:
			this.dismissLoadingDialog();
			break;
		case R.id.order_btn: {
			// Each action first logs an analytics event through MobclickAgent, then starts its
			// flow.
			MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail_order");
			intent.setClass(this, AppointOppActivity.class);
			intent.putExtra("opportunityId",opportunityInfo.getOpportunityId());
			this.startActivityForResult(intent, 21);
			break;
		}
		// Shows the loading dialog and asks for library counts; LibCountListener handles the
		// answer and errors go to onErrorResponse.
		case R.id.transfer_btn:
			MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail_convert");
			showLoadingDialog(R.string.loading_message, false, null);
			CrmApiRequests.getRepertoryInfo(buildTransferParams(),
					new LibCountListener(this), this);
			break;
		case R.id.follow_btn:
			MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail_follow");
			// Stage below 100 is required; CRM 2.5 opportunities at stage id 4 first request the
			// stage update, other 2.5 ones open NewFollowOppActivity, and the rest open
			// OppFollowActivity.
			if (opportunityInfo != null) {
				if (StringUtils.toInt(opportunityInfo
						.getOpportunityStage()) < 100) {
					if (opportunityInfo.getCrm25() == 1) {
						if(opportunityInfo.getStageId()==4){
							requestStageUpdate();
						}else{
							startNewFollow(intent);							
						}
					} else {
						startFollow(intent);
					}
				} else {
					AppUtil.showToast(getApplicationContext(),
							"该商机完成度为100%，不能跟进！", false);
				}
			}
			break;
		case R.id.release_btn:
			MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail_release");
			// The release dialog opens only below stage 100; otherwise a toast explains the
			// refusal.
			if (StringUtils.toInt(opportunityInfo
					.getOpportunityStage()) < 100) {
				startReleaseDialog(intent);
			} else {
				AppUtil.showToast(getApplicationContext(), "商机完成度100%，不能释放！",
						false);
			}
			break;
		case R.id.bind_btn: {
			MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail_bind");
			// The bind dialog returns the destination library under request code 20, which
			// onActivityResult turns into the bind request.
			intent.setClass(this, OppBindDialogActivity.class);
			this.startActivityForResult(intent, 20);
			this.overridePendingTransition(R.anim.wuba_anim_bottom_show,
					R.anim.wuba_anim_bottom_hide);
			break;
		}
		case R.id.cancel_order_btn: {
			MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail_cancelorder");
			// The dialog uses the button's view id as request code, which
			// onPositiveButtonClicked(int) matches to send the cancel request.
			SimpleDialogFragment
					.createBuilder(this,
							this.getSupportFragmentManager())
					.setTitle("温馨提示").setMessage((CharSequence) "确定要取消预约吗？")
					.setPositiveButtonText("确定").setNegativeButtonText("取消")
					.setRequestCode(R.id.cancel_order_btn).show();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCRMContentView(R.layout.wuba_act_crm_opp_detail_new);
		titleBar = this.getTitleBar();
		titleBar.setRightLayoutVisiable(false);
		titleBar.setTitleText(this.getResources()
				.getString(R.string.opp_detail));
		titleBar.setLeftBtnListener(new DetailCloseListener(this));
		// Intent extras must be read before initViews, which uses libType, memberWatchMode and
		// opportunityInfo.
		readIntentExtras();
		initViews();
		MobclickAgent.onEvent(this, "event_58mis_crm_opp_detail");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// expandedStates is shared through the adapter class, not owned by this instance, so it is
		// cleared here so the next detail screen does not start with this screen's expanded
		// sections.
		OppDetailAdapter.expandedStates.clear();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The loading dialog is dismissed before the error is handed to the inherited callback, so
		// each failed request also ends its spinner.
		dismissLoadingDialog();
		this.callback.onError(error);
	}

	@Override
	public void onPositiveButtonClicked(int id) {
		 // Only the cancel-order confirmation is handled; every other request code is ignored.
		 switch (id) {
	        case R.id.cancel_order_btn:
	            showLoadingDialog(R.string.submiting_message, false, null);
	            CrmApiRequests.cancelOrderOpportunity(buildCancelOrderParams(),
						new CancelOrderResultListener(this), this);
	            break;
	        default:
	            break;
	    }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The bar hides while the list is dragged or flinging and plays the show animation when
		// scrolling stops; in watch mode scrolling leaves the bar alone.
		if (!memberWatchMode) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				bottomBar.startAnimation(bottomShowAnim);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				bottomBar.startAnimation(bottomHideAnim);
				break;
			}
		}
	}

	@Override
	public void onPositiveButtonClicked(int id, Serializable serializable) {
		switch (id) {
        // 289 comes from confirmCall with the number as data; without a ready SIM a toast is shown
        // and nothing is dialled.
        case 289:
            if(AppUtil.isSimReady(this)){
                dialPhone((String) serializable);
            } else {
                Toast.makeText(this, "SIM卡不可用！", Toast.LENGTH_SHORT).show();
            }
            break;
        // 288 comes from confirmFreeCall, whose data is the CallCenter to open.
        case 288:
            startCallCenter((CallCenter) serializable);
            break;
        default:
            break;
    }
		
	}

	@Override
	public void onNegativeButtonClicked(int buttonId) {
		
	}

	@Override
	public void onNeutralButtonClicked(int buttonId) {
		
	}
}
