/*
 * Shows one opportunity in a CRM as a list of collapsible sections (base info, contacts,
 * follow-ups, outside records, users, other info) with a bar of action buttons below. onCreate
 * reads baseInfo, libType and watch mode from the intent before initViews builds the list, buttons
 * and animations. Section data is requested through CrmApiRequests the first time a section is
 * expanded, and the add methods fill, flag and expand that section. Actions either call the API
 * directly or open sub-activities and dialogs, and their results return through onActivityResult
 * and the dialog button callbacks. Section lookups read rows currently on screen, and per-section
 * loaded flags plus OppDetailAdapter's expanded-state map are shared between these paths.
 */
package com.dortefen.crm.nearbyopp.activity;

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

import com.dortefen.crm.R;
import com.dortefen.crm.activity.AddContactActivity;
import com.dortefen.crm.activity.AddUserActivity;
import com.dortefen.crm.activity.AppointOppActivity;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.CallCenterActivity;
import com.dortefen.crm.activity.EditCompanyNameActivity;
import com.dortefen.crm.activity.EditTelActivity;
import com.dortefen.crm.activity.NewFollowOppActivity;
import com.dortefen.crm.activity.OppBindDialogActivity;
import com.dortefen.crm.activity.OppFollowActivity;
import com.dortefen.crm.activity.PhoneControlActivity;
import com.dortefen.crm.activity.ReleaseOppDialogActivity;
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
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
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
import com.dortefen.crm.widget.dialog.SimpleDialogBuilder;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for its own buttons, list scrolling, bottom-bar animations, adapter add and
 * expand callbacks, edit and call callbacks from section views, network errors and dialog buttons,
 * so most flows begin in one of its override methods.
 */
public class OppCRMDetailAcrivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener, AbsListView.OnScrollListener, AddActionCallback, AddUserListener, CallContactListener, EditComNameListener, EditTelListener, ErrorListener, ExpandOrCollapseListener, DialogButtonListener {

	private Button orderBtn;
	private Button followBtn;
	private Button transferBtn;
	private Button cancelOrderBtn;
	private Button releaseBtn;

    private Button bindBtn;
    
	private LinearLayout bottomBar;
	private OppDetailContainer oppContainer;

	/**
	 * The show and hide pair animates the bottom bar during scrolling, and onAnimationEnd decides
	 * the bar's final visibility once one of them ends.
	 */
	private Animation showBottomAnim;
	private Animation hideBottomAnim;
	/**
	 * Rotate a section's arrow; expandView and collapseView attach a new listener to them each
	 * time they start one.
	 */
	private Animation expandAnim;
	private Animation collapseAnim;

	private MisTitleBar titleBar;
	private OppDetailAdapter adapter;
	/**
	 * List positions of the section rows; each lookup subtracts getFirstVisiblePosition to turn a
	 * position into a child index among the rows on screen, e.g. SECTION_USERS 5 with first
	 * visible 2 gives child 3.
	 */
	private final int SECTION_HEADER = 0;
	private final int SECTION_BASE_INFO = 1;
	private final int SECTION_CONTACTS = 2;
	private final int SECTION_FOLLOW_UP = 3;
	private final int SECTION_OUT_SIDE = 4;
	private final int SECTION_USERS = 5;
	private final int SECTION_OTHER_INFO = 6;
	/**
	 * readIntentExtras overwrites this with the intent extra, so the default instance lasts only
	 * until onCreate; if the extra is absent the field becomes null.
	 */
	BaseInfo baseInfo = new BaseInfo();

    /**
     * Never null once readIntentExtras has run; its keyword fills the hitword parameter of the
     * bind request.
     */
    private KeyWordObject keyWordObject = null;

	/**
	 * 商机所在库类型
	 */
	int libType;
	/**
	 * 客户信息地址是否可编辑
	 */
	private boolean addressEditable = true;
	/**
	 * 成员查看下属商机：客户信息不可编辑、隐藏操作按钮、屏蔽云呼叫
	 */
	boolean memberWatchMode = false;
	/**
	 * Each flag is set by the add method that fills its section; expand uses them to choose
	 * between showing a section and requesting its data, and collapse ignores sections still
	 * false. Nothing in this class resets them to false.
	 */
	private boolean contactsLoaded = false;
	private boolean followLoaded = false;
	private boolean outSideLoaded = false;
	boolean usersLoaded = false;
	private boolean otherInfoLoaded = false;
	/**
	 * When non-null, the next user returned from AddUserActivity replaces the whole user list
	 * instead of being appended; onActivityResult clears it after that use.
	 */
	WubaUser pendingUser;
	
	
	/**
	 * 构建绑定商机的请求参数
	 */
    private HashMap<String, String> buildOppParams(String hitWord,
            String oppOwnerId, String opportunityId, String opportunityType,
            String oppName) {
        // Session fields come from stored preferences. Each optional argument is stored as "" when
        // null or empty, since TextUtils.isEmpty covers both, so no value in the map is null; e.g.
        // a null hitWord gives hitword="" while oppName "A" stays "A". source is always "2".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bspId", PrefStore.getPreferences().getString(
                MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(
                MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(
                MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(
                MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        // 附加参数
        if (TextUtils.isEmpty(oppOwnerId)) {
            params.put("oppOwnerId", "");
        } else {
            params.put("oppOwnerId", oppOwnerId);
        }
        if (TextUtils.isEmpty(opportunityId)) {
            params.put("opportunityId", "");
        } else {
            params.put("opportunityId", opportunityId);
        }
        if (TextUtils.isEmpty(opportunityType)) {
            params.put("opportunityType", "");
        } else {
            params.put("opportunityType", opportunityType);
        }
        if (TextUtils.isEmpty(oppName)) {
            params.put("oppName", "");
        } else {
            params.put("oppName", oppName);
        }
        if (TextUtils.isEmpty(hitWord)) {
            params.put("hitword", "");
        } else {
            params.put("hitword", hitWord);
        }
        params.put("source", "2");
        return params;
    }

	/**
	 * The dialog answers with request code 19, where a non-empty release code starts the release
	 * request.
	 */
	private void startReleaseDialog(Intent intent) {
		intent.setClass(OppCRMDetailAcrivity.this, ReleaseOppDialogActivity.class);
		startActivityForResult(intent, 19);
		overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}

	/**
	 * Rebuilds the base-info section: old children are removed first, so repeated calls leave
	 * exactly one OppBaseInfoLayout, the child refreshBaseInfoView later reads at index 0. The
	 * SECTION_BASE_INFO row must be on screen, because getChildAt returns null for rows scrolled
	 * out of view.
	 */
	void fillBaseInfo(BaseInfo info) {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_BASE_INFO - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);

		container.removeAllViews();
		OppBaseInfoLayout item = new OppBaseInfoLayout(OppCRMDetailAcrivity.this);
		item.setOnEditComNameListener(this);
		item.setOnEditTelListener(this);
		// Watch mode turns off editing of company name and telephone in this row.
		if (memberWatchMode) {
			item.setEditDataEnable(false);
		}
		item.setOnCloudCallListener(new ContactSelectCallback(OppCRMDetailAcrivity.this));
		item.fillData(baseInfo);
		container.addView(item);
		// Flags the section as expanded and expands it through the container, rather than through
		// expandView as the other fill methods do.
		OppDetailAdapter.getExpandedStates().put(SECTION_BASE_INFO, true);
		oppContainer.expandByPosition(SECTION_BASE_INFO);
	}

	/**
	 * Request code 304 and the CallCenter passed as dialog data come back in
	 * onPositiveButtonClicked(int, Serializable), which opens CallCenterActivity. With an empty
	 * number the message is only the prefix, with no number and no question mark.
	 */
	private void showCallConfirm(CallCenter callObj) {
		SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示");
		StringBuffer text = new StringBuffer();
		text.append("确认免费拨打");
		if (!TextUtils.isEmpty(callObj.getCellPhoneNum())) {
			text.append(callObj.getCellPhoneNum());
			text.append("？");
		}
		builder.setMessage(text.toString()).setRequestCode(304).setPositiveButtonText("确定").setNegativeButtonText("取消")
				.setData(callObj).setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Appends one contact returned by AddContactActivity (code 23) without clearing, so earlier
	 * contacts stay. Cloud calling is switched on only for libType 5 or 6 outside watch mode,
	 * while the call listener is attached to every row added here.
	 */
	private void addContactLayout(Contact contact) {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_CONTACTS - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);

		OppContactsLayout item = new OppContactsLayout(OppCRMDetailAcrivity.this);
		if (6 == libType || 5 == libType) {
			if (!memberWatchMode) {
				item.setCloudCall(true);
			}
		}
		item.fillData(contact);
		item.setOnCloudCallListener(this);
		container.addView(item);
	}

	/**
	 * Passes addressEditable from the intent to the row, then expands the section and sets
	 * otherInfoLoaded so later expands skip loadOrderInfo.
	 */
	void addOtherInfo(OtherInfo otherInfo, OppDetailCellView section) {
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);
		OppOtherInfoLayout item = new OppOtherInfoLayout(OppCRMDetailAcrivity.this);
		item.fillData(otherInfo, baseInfo, addressEditable);
		container.addView(item);
		expandView(section);
		OppDetailAdapter.getExpandedStates().put(SECTION_OTHER_INFO, true);
		otherInfoLoaded = true;
	}

	/**
	 * Edit permission needs the opportunity's owner to equal the stored CRM owner id and the
	 * library type, mapped through StorageTypeDictionaryExp, not to equal "2"; e.g. a matching
	 * owner with mapped type "2" gives a read-only row. With replace false the row is appended to
	 * the users already shown.
	 */
	void addUserLayout(WubaUser user, boolean replace) {
		boolean isRecruit = "招聘".equals(baseInfo.getProductTypeName()); // 判断是不是招聘商机
		boolean hasEditPermission = false;
		String currentOwnerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

		if (null != baseInfo
				&& baseInfo.getOwnerId().equals(currentOwnerId)
				&& (!"2".equals(StorageTypeDictionaryExp.fromValue(baseInfo.getLibraryType())))) {
			hasEditPermission = true;
		}

		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_USERS - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);

		if (replace) {
			container.removeAllViews();
		}
		OppUsernameLayout item = new OppUsernameLayout(OppCRMDetailAcrivity.this);
		// Null users reach fillData unchanged; only non-null ones get the opportunity's city name
		// copied in.
		if (null != user) {
			user.setCityName(baseInfo.getCityName());
		}
		// 33 is the same code onActivityResult answers by reloading the user list.
		item.fillData(user, hasEditPermission, isRecruit, 33);
		container.addView(item);
	}

	/**
	 * Uses request code 305; the number travels as dialog data and is dialled only after the
	 * positive button and a SIM check in onPositiveButtonClicked.
	 */
	private void showCallDialog(String phoneNum) {
		SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("温馨提示");
		StringBuffer text = new StringBuffer();
		text.append("确认拨打");
		if (!TextUtils.isEmpty(phoneNum)) {
			text.append(phoneNum);
			text.append("？");
		}
		builder.setMessage(text.toString()).setRequestCode(305).setPositiveButtonText("确定").setData((Serializable) phoneNum)
				.setNegativeButtonText("取消").setCancelable(false).setCancelableOnTouchOutside(true).show();
	}

	/**
	 * Adds one row per contact without clearing, then expands the section and sets contactsLoaded;
	 * an empty list still expands it and sets the flag.
	 */
	void addContacts(List<Contact> contactList, OppDetailCellView section) {
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);

		for (Contact contact : contactList) {
			OppContactsLayout item = new OppContactsLayout(OppCRMDetailAcrivity.this);
			if (6 == libType || 5 == libType) {
				if (!memberWatchMode) {
					item.setOnCloudCallListener(this);
					item.setCloudCall(true);
				}
			}
			item.fillData(contact);
			container.addView(item);
		}
		expandView(section);
		OppDetailAdapter.getExpandedStates().put(SECTION_CONTACTS, true);
		contactsLoaded = true;
	}

	/**
	 * Unlike the other add methods this clears the container first, so a reload after code 33
	 * replaces the rows instead of duplicating them. The same isEditable value applies to every
	 * row.
	 */
	final void addUsers(List<WubaUser> userList, OppDetailCellView section, boolean isEditable) {
		boolean isRecruit = "招聘".equals(baseInfo.getProductTypeName()); // 判断是不是招聘商机

		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);
		container.removeAllViews();
		for (WubaUser user : userList) {
			OppUsernameLayout item = new OppUsernameLayout(OppCRMDetailAcrivity.this);
			if (null != user) {
				user.setCityName(baseInfo.getCityName());
			}
			item.fillData(user, isEditable, isRecruit, 33);
			container.addView(item);
		}
		usersLoaded = true;
		expandView(section);
		OppDetailAdapter.getExpandedStates().put(SECTION_USERS, true);
	}

	/**
	 * The listener is set after startAnimation and replaces the activity listener set in
	 * loadAnimations. Arrow end-handling for expandAnim therefore goes to ExpandArrowAnimationListener, not
	 * to onAnimationEnd.
	 */
	void expandView(OppDetailCellView section) {
		ImageView arrow = (ImageView) section.findViewById(R.id.toggle_img);
		arrow.startAnimation(expandAnim);
		expandAnim.setAnimationListener(new ExpandArrowAnimationListener(OppCRMDetailAcrivity.this, arrow));
		section.show();
	}

	/**
	 * Checks run in a fixed order and the first failure shows its toast and returns false:
	 * ownership, then the 100% stage, then libType 1, 4, 7, 3 and 8. Ownership fails only when the
	 * owner differs from the stored owner id and the mapped library type is not "2". For example
	 * an own opportunity at stage "100" with libType 6 is refused for follow_btn but allowed for
	 * bind_btn.
	 */
	private boolean checkOperable(View v) {

		String currentOwnerId = PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());
		if (null != baseInfo
				&& !baseInfo.getOwnerId().equals(
						currentOwnerId)
				&& (!"2".equals(StorageTypeDictionaryExp.fromValue(baseInfo.getLibraryType())))) {
			AppUtil.showToast(getApplicationContext(), "非本人商机，操作被禁止", false);
			return false;
		} else if (StringUtils.toInt(baseInfo.getOpportunityStage()) == 100
				&& v.getId() != R.id.bind_btn && libType != 2) {
		    AppUtil.showToast(getApplicationContext(), "该商机完成度为100%，操作被禁止！", false);
			return false;
		} else if (libType == 1) {
			AppUtil.showToast(getApplicationContext(), "此条是待分配库商机，操作被禁止!", false);
			return false;
		} else if (libType == 4) {
			AppUtil.showToast(getApplicationContext(), "此条是黑名单商机，操作被禁止", false);
			return false;
		} else if (libType == 7) {
			AppUtil.showToast(getApplicationContext(), "此条是部门临时库商机，操作被禁止", false);
			return false;
		} else if (libType == 3) {
			AppUtil.showToast(getApplicationContext(), "此条是废弃库商机，操作被禁止", false);
			return false;
		} else if (libType == 8) {
            AppUtil.showToast(getApplicationContext(), "此条是新签转续费库商机，操作被禁止", false);
            return false;
        }
		return true;
	}

	/**
	 * Shares request code 17 with startFollow; an OK result makes this activity report OK and
	 * finish.
	 */
	private void startNewFollow(Intent intent) {
		intent.setClass(OppCRMDetailAcrivity.this, NewFollowOppActivity.class);

		intent.putExtra("opp_baseinfo", baseInfo);
		startActivityForResult(intent, 17);
	}

	/**
	 * Sends state 1 with the CallCenter and the opportunity and product line ids; no result is
	 * awaited.
	 */
	void startCallCenter(CallCenter callCenter) {

		Intent tellNumIntent = new Intent();
		tellNumIntent.setClass(OppCRMDetailAcrivity.this, CallCenterActivity.class);
		tellNumIntent.putExtra("action_to_call_center_state", 1);
		tellNumIntent.putExtra("action_to_call_center_info", callCenter);
		tellNumIntent.putExtra("opp_id", baseInfo.getOpportunityId());
		tellNumIntent.putExtra("opp_line_id", baseInfo.getProductLineId());
		startActivity(tellNumIntent);
	}

	/**
	 * Mirrors expandView with the collapse rotation and hides the section content.
	 */
	private void collapseView(OppDetailCellView section) {
		ImageView arrow = (ImageView) section.findViewById(R.id.toggle_img);
		arrow.startAnimation(collapseAnim);
		collapseAnim.setAnimationListener(new ExpandArrowAnimationListener(
				OppCRMDetailAcrivity.this, arrow));
		section.hide();
	}

	/**
	 * ACTION_CALL places the call without the dialer asking first, and Android requires the
	 * CALL_PHONE permission for it; the confirmation happens earlier in showCallDialog.
	 */
	void dialPhone(String phoneNum) {
		Uri telUri = Uri.parse("tel:" + phoneNum);
		Intent callIntent = new Intent(Intent.ACTION_CALL, telUri);
		startActivity(callIntent);
	}

	/**
	 * Fills the section from the older follow-up endpoint; appends rows, sets followLoaded, then
	 * expands.
	 */
	final void addFollowRecords(List<FollowRecord> followRecordList, OppDetailCellView section) {
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);
		for (FollowRecord followRecord : followRecordList) {
			OppFollowUpLayout item = new OppFollowUpLayout(OppCRMDetailAcrivity.this);
			item.fillData(followRecord);
			container.addView(item);
		}
		followLoaded = true;
		expandView(section);
		OppDetailAdapter.getExpandedStates().put(SECTION_FOLLOW_UP, true);
	}

	/**
	 * reasonCode is the non-empty code from the release dialog result (code 19) and is sent under
	 * the key releaseReson.
	 */
	private HashMap<String, String> buildReleaseParams(String reasonCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opportunityId", baseInfo.getOpportunityId());
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("releaseReson", reasonCode);

		return params;
	}

	/**
	 * Follow screen for opportunities whose crm25 is not 1; it shares code 17 with startNewFollow
	 * and uses a scale-out transition.
	 */
	private void startFollow(Intent intent) {
		intent.setClass(OppCRMDetailAcrivity.this, OppFollowActivity.class);
		intent.putExtra("action_to_follow_base_info", baseInfo);
		startActivityForResult(intent, 17);

		overridePendingTransition(R.anim.wuba_enter_trans_anim, R.anim.wuba_exit_scale_anim);
	}

	/**
	 * Same as addFollowRecords but for 2.5 records; both set followLoaded, so later expands show
	 * whichever set of rows was added.
	 */
	final void addFollowRecords25(List<FollowRecord25> followRecordList25, OppDetailCellView section) {
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);
		for (FollowRecord25 followRecord : followRecordList25) {
			OppFollowUp25Layout item = new OppFollowUp25Layout(OppCRMDetailAcrivity.this);
			item.fillData(followRecord);
			container.addView(item);
		}
		followLoaded = true;
		expandView(section);
		OppDetailAdapter.getExpandedStates().put(SECTION_FOLLOW_UP, true);
	}

	/**
	 * Appends outside records and expands the section; outSideLoaded keeps later expands from
	 * requesting again.
	 */
	final void addOutSideRecords(List<OutSideRecord> outSideRecordList, OppDetailCellView section) {
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);
		for (OutSideRecord outSideRecord : outSideRecordList) {
			OppOutSideLayout item = new OppOutSideLayout(OppCRMDetailAcrivity.this);
			item.fillData(outSideRecord);
			container.addView(item);
		}
		outSideLoaded = true;
		expandView(section);
		OppDetailAdapter.getExpandedStates().put(SECTION_OUT_SIDE, true);
	}

	/**
	 * Must run before initViews, which reads every field set here. A missing or null keyword extra
	 * yields an empty KeyWordObject; addressEditable defaults to true, libType to 6, and
	 * memberWatchMode stays false unless its extra exists.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
        if(intent.hasExtra("action_data_key_word")){
            keyWordObject = (KeyWordObject) intent.getParcelableExtra("action_data_key_word");
            if(keyWordObject==null){
                keyWordObject = new KeyWordObject();
            }
        }else{
            keyWordObject = new KeyWordObject();
        }
		addressEditable = intent.getBooleanExtra("action_to_detail_address_able", true);
		baseInfo = (BaseInfo) intent.getSerializableExtra("action_opp_base_info");
		libType = intent.getIntExtra("action_to_detail_lib_type", 6);
		if (intent.hasExtra("action_to_member_watch_client_opp")) {
			memberWatchMode = intent.getBooleanExtra("action_to_member_watch_client_opp",
					false);
		}
	}

	/**
	 * Button fields are assigned before updateButtonVisibility, which reads them. The adapter
	 * receives libType and, in watch mode, is made non-editable before being attached.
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

        updateButtonVisibility();
        TextView footer = (TextView) LayoutInflater.from(this).inflate(R.layout.wuba_view_crm_expand_footer, null);
        LinearLayout header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.wuba_view_crm_expand_header_detail, null);
        // TextView.setHeight takes pixels, so the footer is exactly 100 pixels tall.
        footer.setHeight(100);
        oppContainer.addHeaderView(header);
        oppContainer.addFooterView(footer);
        adapter = new OppDetailAdapter(this, libType);
        adapter.setExpandListener(this);
        adapter.setAddListener(this);
        adapter.setUserListener(this);
        if (memberWatchMode) {
            adapter.setEditable(false);
        }
        oppContainer.setAdapter(adapter);
        oppContainer.setOnScrollListener(this);
        // The delay lets the list lay out its rows first; OppDetailRefreshRunnable works against rows
        // that getChildAt can only return once they exist.
        new Handler().postDelayed(new OppDetailRefreshRunnable(this), 50L);

        loadAnimations();
        // Click listeners are bound after the visibility pass, and every click still passes
        // through checkOperable.
        bindClickListeners();

        // 绑定商机
        if (baseInfo.getLibraryTypeId() == 2
                && (!baseInfo.isCanBindToPrivateLibrary() && !baseInfo.isCanBindToTemporaryLibrary())) {
            if (baseInfo.getCanNotBindToTemporaryLibraryMsg() == null && baseInfo.getCanNotBindToPrivateLibraryMsg() != null) {
                AppUtil.showToast(getApplicationContext(), baseInfo.getCanNotBindToPrivateLibraryMsg(), false);
            } else if (baseInfo.getCanNotBindToTemporaryLibraryMsg() != null && baseInfo.getCanNotBindToPrivateLibraryMsg() == null) {
                AppUtil.showToast(getApplicationContext(), baseInfo.getCanNotBindToTemporaryLibraryMsg(), false);
            } else if (baseInfo.getCanNotBindToTemporaryLibraryMsg() != null && baseInfo.getCanNotBindToPrivateLibraryMsg() != null) {
                if (!baseInfo.getCanNotBindToTemporaryLibraryMsg().equals(baseInfo.getCanNotBindToPrivateLibraryMsg())) {
                    AppUtil.showToast(getApplicationContext(), baseInfo.getCanNotBindToTemporaryLibraryMsg() + "\n" + baseInfo.getCanNotBindToPrivateLibraryMsg(), false);
                } else {
                    AppUtil.showToast(getApplicationContext(), baseInfo.getCanNotBindToTemporaryLibraryMsg(), false);
                }
            }
        }

	}

	/**
	 * Looks up the contacts row before sending, so the listener receives that row;
	 * SECTION_CONTACTS must be on screen.
	 */
	final void loadCustomerInfo() {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_CONTACTS - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());

		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getOppContacts(buildCustomerParams(), new ContactResponseListener(this, section), this);
	}

	/**
	 * Each button follows its own BaseInfo flag; the bar is hidden when all six end up GONE, or
	 * when baseInfo is null or watch mode is on. This method only ever hides the bar and never
	 * makes it visible.
	 */
	private void updateButtonVisibility() {
        if (null != baseInfo && !memberWatchMode) {
            // 绑定商机按钮
            if (baseInfo.isCanBindToPrivateLibrary() || baseInfo.isCanBindToTemporaryLibrary()) {
                bindBtn.setVisibility(View.VISIBLE);
            } else {
                bindBtn.setVisibility(View.GONE);
            }
            // 跟进按钮
            if (baseInfo.isCanFollowUp()) {
                followBtn.setVisibility(View.VISIBLE);
            } else {
                followBtn.setVisibility(View.GONE);
            }
            // 预约按钮
            if (baseInfo.isCanMakeAppointment()) {
                orderBtn.setVisibility(View.VISIBLE);
            } else {
                orderBtn.setVisibility(View.GONE);
            }
            // 转移按钮
            if (baseInfo.isCanMoveLibraryToPrivate()) {
                transferBtn.setVisibility(View.VISIBLE);
            } else {
                transferBtn.setVisibility(View.GONE);
            }
            // 释放按钮
            if (baseInfo.isCanReleaseToPublicLibrary()) {
                releaseBtn.setVisibility(View.VISIBLE);
            } else {
                releaseBtn.setVisibility(View.GONE);
            }
            // 取消预约按钮
            if (baseInfo.isCanCancelAppointment()) {
                cancelOrderBtn.setVisibility(View.VISIBLE);
            } else {
                cancelOrderBtn.setVisibility(View.GONE);
            }
            // 按钮全隐藏则底部条也隐藏
            if (bindBtn.getVisibility() == View.GONE && followBtn.getVisibility() == View.GONE
                    && orderBtn.getVisibility() == View.GONE && transferBtn.getVisibility() == View.GONE
                    && releaseBtn.getVisibility() == View.GONE && cancelOrderBtn.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
	}

	private void bindClickListeners() {
		orderBtn.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		transferBtn.setOnClickListener(this);
		releaseBtn.setOnClickListener(this);
		bindBtn.setOnClickListener(this);
		cancelOrderBtn.setOnClickListener(this);
	}

	/**
	 * All four start with this activity as their listener; expandAnim and collapseAnim lose it
	 * once expandView or collapseView runs.
	 */
	private void loadAnimations() {
		showBottomAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_anim_bottom_show);
		hideBottomAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_anim_bottom_hide);
		expandAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_anim_spinner_expand);
		collapseAnim = AnimationUtils.loadAnimation(this, R.anim.wuba_anim_spinner_collapse);

		showBottomAnim.setAnimationListener(this);
		hideBottomAnim.setAnimationListener(this);
		expandAnim.setAnimationListener(this);
		collapseAnim.setAnimationListener(this);
	}

	/**
	 * orderId is sent as String.valueOf of BaseInfo's order id.
	 */
	private HashMap<String, String> buildCancelOrderParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opportunityId", baseInfo.getOpportunityId());
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("orderId", String.valueOf(baseInfo.getOrderId()));
		return params;
	}

	/**
	 * stageId is fixed at 4, the stage onClick checks before calling loadStageChange.
	 */
	private HashMap<String, String> buildStageParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opportunityId", baseInfo.getOpportunityId());
		params.put("stageId", String.valueOf(4));
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		return params;
	}

	/**
	 * Carries only session fields and nothing about this opportunity.
	 */
	private HashMap<String, String> buildTransferParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		return params;
	}

	/**
	 * Keyed by customer rather than opportunity, so the contacts returned are those of the
	 * customer.
	 */
	private HashMap<String, String> buildCustomerParams() {
		HashMap<String, String> customerId = new HashMap<String, String>();
		customerId.put("customerId", baseInfo.getCustomerId());
		customerId.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		customerId.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		customerId.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		return customerId;
	}

	/**
	 * pageSize 3 with pageIndex 1 asks only for the first three records.
	 */
	private HashMap<String, String> buildFollowParams() {
		HashMap<String, String> customerId = new HashMap<String, String>();
		customerId.put("opportunityId", baseInfo.getOpportunityId());
		customerId.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		customerId.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		customerId.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		customerId.put("pageSize", "3");
		customerId.put("pageIndex", "1");
		return customerId;
	}

	/**
	 * Users are looked up by basicLeadId, not by the opportunity id.
	 */
	private HashMap<String, String> buildLeadParams() {
		HashMap<String, String> customerId = new HashMap<String, String>();
		customerId.put("basicLeadId", baseInfo.getBasicLeadId());
		customerId.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		customerId.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		customerId.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return customerId;
	}

	/**
	 * Same paging as buildFollowParams: the first three trace records.
	 */
	private HashMap<String, String> buildRecordParams() {
		HashMap<String, String> customerId = new HashMap<String, String>();
		customerId.put("opportunityId", baseInfo.getOpportunityId());
		customerId.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		customerId.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		customerId.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		customerId.put("pageSize", "3");
		customerId.put("pageIndex", "1");
		return customerId;
	}

	/**
	 * Used when getIsOrdered is not 1; buildOrderDetailParams adds the orderId otherwise.
	 */
	private HashMap<String, String> buildOrderParams() {
		HashMap<String, String> customerId = new HashMap<String, String>();
		customerId.put("opportunityId", baseInfo.getOpportunityId());
		customerId.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		customerId.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		customerId.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		return customerId;
	}

	private HashMap<String, String> buildOrderDetailParams() {
		HashMap<String, String> customerId = new HashMap<String, String>();
		customerId.put("opportunityId", baseInfo.getOpportunityId());
		customerId.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		customerId.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		customerId.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		customerId.put("orderId", String.valueOf(baseInfo.getOrderId()));
		return customerId;
	}

	/**
	 * Sent after the code 18 result confirms the move.
	 */
	private HashMap<String, String> buildSubmitParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("opportunityId", baseInfo.getOpportunityId());
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		return params;
	}

	/**
	 * Requests the last stage detail for stage 4 before a 2.5 follow-up; the reply goes to
	 * FollowKvResponseListener and errors to onErrorResponse.
	 */
	private void loadStageChange() {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getLastStageDetailByStageId(buildStageParams(),
				new FollowKvResponseListener(this), this);
	}

	/**
	 * crm25 equal to 1 selects the 2.5 endpoint and its listener; any other value uses the older
	 * pair. Both send the same paged parameters.
	 */
	private void loadFollowRecords() {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_FOLLOW_UP - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());

		showLoadingDialog(R.string.loading_message, false, null);
		if (baseInfo.getCrm25() == 1) {// 2.5接口获取相应的跟进记录
			CrmApiRequests.getOppFollowUpPage25(buildFollowParams(),
					new FollowRecord25ResponseListener(this, section), this);
		} else {
			CrmApiRequests.getOppFollowUpPage(buildFollowParams(),
					new FollowRecordResponseListener(this, section), this);
		}
	}

	/**
	 * SECTION_OUT_SIDE must be on screen when this runs.
	 */
	private void loadOutSideRecords() {
		OppDetailCellView section = (OppDetailCellView) oppContainer.getChildAt(
				SECTION_OUT_SIDE - oppContainer.getFirstVisiblePosition()).findViewWithTag(
				OppDetailCellView.class.getName());

		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getOppTraceInfo(buildRecordParams(), new OutSideRecordResponseListener(
				this, section), this);
	}

	/**
	 * Errors go to UserErrorListener with the section instead of onErrorResponse, unlike the other
	 * loaders. Code 33 calls this again to reload.
	 */
	private void loadUsers() {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_USERS - oppContainer.getFirstVisiblePosition()).findViewWithTag(
						OppDetailCellView.class.getName());
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getOpp58User(buildLeadParams(), new UserListResponseListener(this, section),
				new UserErrorListener(this, section));
	}

	/**
	 * getIsOrdered of 1 selects the parameters carrying orderId; both branches use the same
	 * endpoint and listener.
	 */
	private void loadOrderInfo() {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_OTHER_INFO - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());

		showLoadingDialog(R.string.loading_message, false, null);
		if (baseInfo != null) {
			if (baseInfo.getIsOrdered() == 1) {
				CrmApiRequests.getOppOther(buildOrderDetailParams(), new OtherInfoResponseListener(
						this, section), this);
			} else {
				CrmApiRequests.getOppOther(buildOrderParams(), new OtherInfoResponseListener(this,
						section), this);
			}
		}
	}

	/**
	 * Updates company name and telephone in place after an edit instead of rebuilding the section;
	 * it relies on fillBaseInfo having placed the OppBaseInfoLayout as the container's first child
	 * and on the base-info row being on screen.
	 */
	private void refreshBaseInfoView() {
		OppDetailCellView section = (OppDetailCellView) oppContainer
				.getChildAt(SECTION_BASE_INFO - oppContainer.getFirstVisiblePosition())
				.findViewWithTag(OppDetailCellView.class.getName());
		LinearLayout container = (LinearLayout) section.findViewById(R.id.item_container);
		OppBaseInfoLayout baseInfoLayout = (OppBaseInfoLayout) container.getChildAt(0);

		TextView companyNameTv = (TextView) baseInfoLayout.findViewById(R.id.baseinfo_company_name_txt);
		TextView companyTelTv = (TextView) baseInfoLayout.findViewById(R.id.baseinfo_company_tel_txt);
		// Watch mode removes the left icon and disables editing; otherwise the icon gets explicit
		// bounds and a 10-pixel gap before the number.
		if (memberWatchMode) {
			baseInfoLayout.setEditDataEnable(false);
			companyTelTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.wuba_shuaidan_mianfei);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			companyTelTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			companyTelTv.setCompoundDrawablePadding(10);
		}
		companyNameTv.setText(baseInfo.getCustomerName());
		companyTelTv.setText(baseInfo.getTelephone());
	}

	/**
	 * Called by the adapter; the new contact returns as code 23 and addContactLayout appends it.
	 */
	@Override
	public void onAddContact() {
		Intent addContact = new Intent(OppCRMDetailAcrivity.this, AddContactActivity.class);
		addContact.putExtra("baseinfo", baseInfo);
		startActivityForResult(addContact, 23);
	}

	/**
	 * Any phoneType other than "phone_type_mobile" uses the contact's fixed telephone; no result
	 * is awaited.
	 */
	@Override
	public void onCallContact(Contact contact, String phoneType) {
		Intent intent = new Intent(this, PhoneControlActivity.class);
		intent.putExtra("action_phone_name", contact.getContactFullName());
		intent.putExtra("action_phone_type", phoneType);
		if (phoneType.equals("phone_type_mobile")) {
			intent.putExtra("action_phone_num", contact.getMobilePhone());
		} else {
			intent.putExtra("action_phone_num", contact.getTelephone());
		}
		intent.putExtra("baseinfo", baseInfo);
		intent.putExtra("c_name", contact.getContactFullName());
		this.startActivity(intent);
		overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
	}

	/**
	 * Result code 24; pendingUser decides whether the new user replaces the list or joins it.
	 */
	@Override
	public void onAddUser() {
		Intent addUser = new Intent(OppCRMDetailAcrivity.this, AddUserActivity.class);
		addUser.putExtra("baseinfo", baseInfo);
		startActivityForResult(addUser, 24);
	}

	/**
	 * Code 25; a non-empty returned name is written into baseInfo and the shown row.
	 */
	@Override
	public void onEditCompanyName() {
		Intent intent = new Intent(OppCRMDetailAcrivity.this, EditCompanyNameActivity.class);
		intent.putExtra("baseinfo", baseInfo);
		startActivityForResult(intent, 25);
	}

	/**
	 * pos runs one below the SECTION constants: pos 2 checks followLoaded, the flag filled for
	 * SECTION_FOLLOW_UP (3). Position 0 always collapses; the others collapse only once their data
	 * was added, so taps on unloaded sections do nothing.
	 */
	@Override
	public void collapse(OppDetailCellView view, int pos) {
		switch (pos) {
		case 0:
			collapseView(view);
			OppDetailAdapter.getExpandedStates().put(pos, false);
			break;
		case 1:
			if (contactsLoaded) {
				collapseView(view);
				OppDetailAdapter.getExpandedStates().put(pos, false);
			}
			break;
		case 2:
			if (followLoaded) {
				collapseView(view);
				OppDetailAdapter.getExpandedStates().put(pos, false);
			}
			break;
		case 3:
			if (outSideLoaded) {
				collapseView(view);
				OppDetailAdapter.getExpandedStates().put(pos, false);
			}
			break;
		case 4:
			if (usersLoaded) {
				collapseView(view);
				OppDetailAdapter.getExpandedStates().put(pos, false);
			}
			break;
		case 5:
			if (otherInfoLoaded) {
				collapseView(view);
				OppDetailAdapter.getExpandedStates().put(pos, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Code 32; a non-empty returned number updates baseInfo and the row.
	 */
	@Override
	public void onEditTel() {
		Intent intent = new Intent(OppCRMDetailAcrivity.this, EditTelActivity.class);
		intent.putExtra("baseinfo", baseInfo);
		startActivityForResult(intent, 32);
	}

	/**
	 * Positions 0 and 1 expand at once; 2 to 5 expand only when already loaded and otherwise send
	 * their request without expanding, leaving that to the add method that sets the flag. For
	 * example a first tap on pos 3 calls loadOutSideRecords, and addOutSideRecords later expands
	 * the row.
	 */
	@Override
	public void expand(OppDetailCellView view, int pos) {
		switch (pos) {
		case 0:
			expandView(view);
			OppDetailAdapter.getExpandedStates().put(pos, true);
			break;
		case 1:
			expandView(view);
            OppDetailAdapter.getExpandedStates().put(pos, true);
            break;
		case 2:
			if (followLoaded) {
				expandView(view);
				OppDetailAdapter.getExpandedStates().put(pos, true);
			} else {
				loadFollowRecords();
			}
			break;
		case 3:
			if (outSideLoaded) {
				expandView(view);
				OppDetailAdapter.getExpandedStates().put(pos, true);
			} else {
				loadOutSideRecords();
			}
			break;
		case 4:
			if (usersLoaded) {
				expandView(view);
				OppDetailAdapter.getExpandedStates().put(pos, true);
			} else {
				loadUsers();
			}
			break;
		case 5:
			if (otherInfoLoaded) {
				expandView(view);
				OppDetailAdapter.getExpandedStates().put(pos, true);
			} else {
				loadOrderInfo();
			}
			break;
		default:
			break;
		}
	}

    /**
     * Each case acts only on RESULT_OK, and super.onActivityResult runs after whichever case
     * matched.
     */
    @Override
    protected void onActivityResult(int reqCode, int rspCode, Intent data) {
        switch (reqCode) {
            case 21:
                if (rspCode == RESULT_OK) {
                    finish();
                }
                break;
            case 20:
                if (rspCode == RESULT_OK) {
                    // The chosen library type returns as an int, 0 if absent, and is sent as text
                    // with the keyword, owner, id and name.
                    int oppType = data.getIntExtra("action_to_detail_lib_type", 0);
                    showLoadingDialog(R.string.submiting_message, false, null);
                    CrmApiRequests.bindOpp(buildOppParams(keyWordObject.getKeyWord(),
                            baseInfo.getOwnerId(), baseInfo.getOpportunityId(), oppType + "",
                            baseInfo.getOpportunityName()), new OppBindListener(this), this);
                }
                break;
            case 23:
                if (rspCode == RESULT_OK) {
                    Contact contact = (Contact) data.getSerializableExtra("contact");
                    addContactLayout(contact);
                }
                break;
            case 24:
                if (rspCode == RESULT_OK) {
                    WubaUser usr = (WubaUser) data.getSerializableExtra("user");
                    // Append or replace depends on pendingUser, which is cleared after a replace
                    // so the next add appends again.
                    if (null == pendingUser) {
                        addUserLayout(usr, false);
                    } else {
                        addUserLayout(usr, true);
                        pendingUser = null;
                    }
                }
                break;
            case 25:
                if (rspCode == RESULT_OK) {
                    String compName = data.getStringExtra("company_name");
                    // An empty name or telephone is ignored and leaves baseInfo unchanged.
                    if (!TextUtils.isEmpty(compName)) {
                        baseInfo.setCustomerName(compName);
                        refreshBaseInfoView();
                    }
                }
                break;
            case 32:
                if (rspCode == RESULT_OK) {
                    String tel = data.getStringExtra("company_tel");
                    if (!TextUtils.isEmpty(tel)) {
                        baseInfo.setTelephone(tel);
                        refreshBaseInfoView();
                    }
                }
                break;
            case 33:
                if (rspCode == RESULT_OK) {
                    loadUsers();
                }
                break;
            case 17:
                if (rspCode == RESULT_OK) {
                    // A saved follow-up makes this screen report OK to its caller and close.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 19:
                if (rspCode == RESULT_OK) {
                    String code = data.getStringExtra("action_back_detail_release_code");
                    // Without a non-empty release code no request is sent.
                    if (!TextUtils.isEmpty(code)) {
                        showLoadingDialog(R.string.submiting_message, false, null);
                        CrmApiRequests.opportunityRelease(buildReleaseParams(code),
                                new TransferToPrivatePoolResponseListener(this), this);
                    }
                }
                break;
            case 18:
                if (rspCode == RESULT_OK) {
                    showLoadingDialog(R.string.submiting_message, false, null);
                    CrmApiRequests.moveOpportunityToPrivate(buildSubmitParams(), new ReleaseOppResponseListener(OppCRMDetailAcrivity.this), this);
                }
                break;

            default:
                break;

        }
        super.onActivityResult(reqCode, rspCode, data);
    }

	/**
	 * Only the end of showBottomAnim can leave the bar visible, and only for libType 5 or 6
	 * outside watch mode, unless baseInfo is non-null and owned by someone other than the stored
	 * owner id. Every other animation reported here hides the bar.
	 */
	@Override
	public void onAnimationEnd(Animation anim) {
		if (showBottomAnim == anim) {

			if ((libType != 6 && libType != 5) || memberWatchMode) {
				bottomBar.setVisibility(View.GONE);
			} else if (null != baseInfo
					&& !baseInfo.getOwnerId().equals(
							PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
									(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()))) {
				bottomBar.setVisibility(View.GONE);
			} else {
				bottomBar.setVisibility(View.VISIBLE);
			}
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing happens when an animation repeats.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * A fresh Intent is built per click and passed to the start helpers, which set its target
	 * class. Every id, loading_cancel included, passes checkOperable first.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (checkOperable(v)) {
			switch (v.getId()) {

            // Code 20; the chosen library type returns in onActivityResult, which then sends the
            // bind request.
            case R.id.bind_btn:

				intent.setClass(this, OppBindDialogActivity.class);
				startActivityForResult(intent, 20);
				overridePendingTransition(R.anim.wuba_anim_bottom_show,
						R.anim.wuba_anim_bottom_hide);

				break;

			case R.id.order_btn:// 预约
				intent.setClass(this, AppointOppActivity.class);
				intent.putExtra("opportunityId", baseInfo.getOpportunityId());
				// Code 21; a successful appointment closes this screen without setting a result.
				startActivityForResult(intent, 21);

				break;

			case R.id.cancel_order_btn:// 取消预约
				SimpleDialogBuilder cancelOrderBuilder = SimpleDialogFragment.createBuilder(this,
						getSupportFragmentManager()).setTitle("温馨提示");
				// The button id doubles as the dialog request code so onPositiveButtonClicked(int)
				// can recognise it.
				cancelOrderBuilder.setMessage("确定要取消预约吗？").setPositiveButtonText("确定").setNegativeButtonText("取消")
						.setRequestCode(R.id.cancel_order_btn).show();

				break;

			case R.id.transfer_btn:// 转移
				showLoadingDialog(R.string.loading_message, false, null);
				CrmApiRequests.getRepertoryInfo(buildTransferParams(),
						new LibCountResponseListener(this), this);

				break;
			case R.id.follow_btn:
				// Below 100%: 2.5 opportunities at stage id 4 load the stage detail first, other
				// 2.5 ones open NewFollowOppActivity, and the rest open OppFollowActivity; e.g.
				// crm25 1 with stageId 3 calls startNewFollow.
				if (null != baseInfo) {
					if (StringUtils.toInt(baseInfo.getOpportunityStage()) < 100) {
						if (baseInfo.getCrm25() == 1) {
							if (baseInfo.getStageId() == 4) {
								loadStageChange();
							} else {
								startNewFollow(intent);
							}
						} else {
							startFollow(intent);
						}
					} else {
						AppUtil.showToast(getApplicationContext(), "该商机完成度为100%，不能跟进！",
								false);
					}
				}
				break;

			case R.id.release_btn:// 释放
				// Release opens the reason dialog only below 100%, even though checkOperable
				// already ran.
				if (StringUtils.toInt(baseInfo.getOpportunityStage()) < 100) {
					startReleaseDialog(intent);
				} else {
					AppUtil.showToast(getApplicationContext(), "商机完成度100%，不能释放！", false);
				}
				break;
			case R.id.loading_cancel:
				dismissLoadingDialog();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * readIntentExtras must come before initViews, since the views, adapter and buttons read
	 * libType, baseInfo and memberWatchMode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_crm_opp_detail_new);
		titleBar = this.getTitleBar();

		titleBar.setRightLayoutVisiable(false);
		titleBar.setTitleText(this.getResources().getString(R.string.opp_detail));

		titleBar.setLeftBtnListener(new OppDetailFinishClickListener(this));

		readIntentExtras();
		initViews();
	}

	/**
	 * The expanded flags are reached through OppDetailAdapter's static accessor rather than this
	 * activity's adapter instance, and they are emptied when this screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		OppDetailAdapter.getExpandedStates().clear();
	}
	
	/**
	 * The error listener for most requests here: it closes the loading dialog shown before each
	 * request, then passes the error to callback.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		callback.onError(error);
	}

	/**
	 * Cancelling any dialog needs no action.
	 */
	@Override
	public void onNegativeButtonClicked(int dialogId) {

	}

	@Override
	public void onNeutralButtonClicked(int dialogId) {

	}

	/**
	 * Handles only the cancel-order dialog, sending the cancellation with the order id from
	 * baseInfo.
	 */
	@Override
	public void onPositiveButtonClicked(int dialogId) {
		switch (dialogId) {
		case R.id.cancel_order_btn:

			showLoadingDialog(R.string.submiting_message, false, null);
			CrmApiRequests.cancelOrderOpportunity(buildCancelOrderParams(),
					new CancelOrderResponseListener(this), this);
			break;
		default:
			break;
		}
	}

	/**
	 * Dialogs created with data return here: 304 carries a CallCenter and 305 a phone number
	 * string, matching what showCallConfirm and showCallDialog store.
	 */
	@Override
	public void onPositiveButtonClicked(int dialogId, Serializable data) {
		switch (dialogId) {
		case 304:
			startCallCenter((CallCenter) data);
			break;
		case 305:
			if (AppUtil.isSimReady(this)) {
				dialPhone((String) data);
			} else {
				Toast.makeText(this, "SIM卡不可用！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the scroll state matters here, not the position.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Watch mode leaves the bar alone; otherwise flinging or touch-scrolling starts the hide
	 * animation and coming to rest starts the show animation, with the final visibility set in
	 * onAnimationEnd.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!memberWatchMode) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				bottomBar.startAnimation(hideBottomAnim);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				bottomBar.startAnimation(showBottomAnim);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				bottomBar.startAnimation(hideBottomAnim);
				break;
			}
		}
	}
}
