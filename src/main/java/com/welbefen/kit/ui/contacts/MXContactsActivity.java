/*
 * Runs a contact screen that either opens a person's details or picks people, in the mode given by
 * the CONTACT_TYPE_KEY extra. stateStack decides what is shown: MAIN lists fixed options and the
 * user's own contacts, COMPANY walks a department tree whose path is kept in deptStack, and RECENT
 * shows recent people. Each change of state goes through initDataByCurrentState, which loads that
 * state's source list, rebuilds allData in prepareViewData and re-installs click listeners in
 * addListClickListener. Typing in the search box posts to searchHandler, which rebuilds allData
 * and then filters it in place. In share mode the chosen person's conversation is found or
 * created, messages are sent, and a counter of send callbacks decides when the confirm dialog
 * appears.
 */
package com.welbefen.kit.ui.contacts;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.R;
import com.welbefen.kit.AppConstants;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.ContactPinyinComparator;
import com.welbefen.kit.TextHelper;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.CallMenuPopup;
import com.welbefen.kit.ContactListAdapter;
import com.welbefen.kit.ContactApi;
import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.FileUploadState;
import com.welbefen.kit.internal.contact.ContactQueryByNameActivity;
import com.welbefen.kit.internal.contact.ContactPublicGridActivity;
import com.welbefen.kit.internal.contact.GroupContactActivity;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactOption;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MXContactsActivity extends BaseActivity {

	/**
	 * Mode codes read from CONTACT_TYPE_KEY; their order matters, because the title back button
	 * treats every value above TYPE_CONTACT_SINGLE_CHOICE (2 to 6) as a multi-choice mode.
	 */
	public static final int TYPE_CONTACT_NORMAL = 0;
	public static final int TYPE_CONTACT_SINGLE_CHOICE = 1;
	public static final int TYPE_CONTACT_MULTI_CHOICE = 2;
	public static final int TYPE_CONTACT_MULTI_CHOICE_FORSHARE = 3;
	public static final int TYPE_CONTACT_MULTI_CHOICE_FORGROUP = 4;
	public static final int TYPE_CONTACT_MULTI_CHOICE_FORMAIL = 5;

	/**
	 * Starts directly in the COMPANY state (see initStack) and, for clicks, behaves like
	 * TYPE_CONTACT_NORMAL by opening person details.
	 */
	public static final int TYPE_CONTACT_SEARCH_USER = 6;

	/**
	 * Intent extra keys read by handleIntentData when the activity is created.
	 */
	public static final String CONTACT_TYPE_KEY = "contactType";
	public static final String SELECT_USER_ALL_DEPT = "select_user_all";
	/**
	 * List of person id strings that are shown but cannot be picked; stored as disablePersonIDs
	 * and compared with String.valueOf(person_id).
	 */
	public static final String CONTACT_SELECT_PERSONS = "contact_select_persons";
	public static final String SELECT_USER_TITLE = "select_user_title";
	/**
	 * When true, a multi selection is turned into a conversation instead of being returned as a
	 * plain list, unless the invite flag below is also set.
	 */
	public static final String SELECT_PEOPLE_FOR_CONVERSATION_KEY = "is_new_conversation";
	public static final String SELECT_PEOPLE_FOR_CONVERSATION_RESULT_TYPE_KEY = "select_result_type";
	public static final String SELECT_PEOPLE_FOR_CONVERSATION_INVITE_KEY = "is_invite_conversation";

	/**
	 * Keys under which sendSingleResult and sendMultiResult put their WBPersonPO results into
	 * resultIntent.
	 */
	public static final String SINGLE_CHOICE_RESULT_KEY = "singleChoiceResult";
	public static final String MULTI_CHOICE_RESULT_KEY = "multiChoiceResult";
	public static final String NEW_GROUP_NAME_RESULT_KEY = "newGroupNameResult";

	/**
	 * *********************** 工作区域 ****************************
	 */
	ContactManager contactManager;
	/**
	 * Re-read from UserCache in onResume and netWorkChange; later methods dereference
	 * getCurrentIdentity() on it without a null check.
	 */
	UserAccount currentUserInfo;

	/**
	 * ***************** 数据模型 ***********************
	 */
	List<String> selectedIDs = new ArrayList<String>();
	/**
	 * Insertion-ordered map from person id string to contact, so results and the avatar strip
	 * follow the order of picking; handleSelectedView keeps it in step with selectedIDs and
	 * selectedViews.
	 */
	Map<String, ContactPeople> selectedPersons = new LinkedHashMap<String, ContactPeople>();
	/**
	 * Avatar view added to the selection strip for each picked id, kept so that deselecting can
	 * remove that exact view.
	 */
	private Map<String, View> selectedViews = new HashMap<String, View>();
	/**
	 * The list instance given to ContactListAdapter, so it is only ever cleared and refilled,
	 * never replaced; row position i in a click is index i here.
	 */
	List<IContact> allData = new ArrayList<IContact>();
	/**
	 * Fixed option rows (service accounts, whole organisation, group chats) that head the MAIN
	 * list.
	 */
	private List<ContactOption> optionData = new ArrayList<ContactOption>();
	/**
	 * The user's own contacts, read from the local store first and refreshed after a network sync.
	 */
	private List<ContactPeople> personalPeopleData = new ArrayList<ContactPeople>();
	/**
	 * Rows of the department currently open in COMPANY; first pages replace it and later pages are
	 * appended.
	 */
	List<IContact> companyData = new ArrayList<IContact>();
	/**
	 * Rows for the RECENT state.
	 */
	private List<ContactPeople> recentPeopleData = new ArrayList<ContactPeople>();

	/**
	 * Path of opened departments; the bottom entry is the locally built root, so a size of 1 means
	 * the root is open.
	 */
	Stack<ContactDepartment> deptStack = new Stack<ContactDepartment>();
	/**
	 * Navigation history of screen states; the top decides what is loaded and which listeners are
	 * active.
	 */
	Stack<CONTACT_STATE> stateStack = new Stack<MXContactsActivity.CONTACT_STATE>();

	/**
	 * *********** View渲染 **************
	 */
	ListView listView = null;
	/**
	 * Search input whose text watcher feeds searchHandler.
	 */
	EditText searchView = null;
	private ImageButton leftbutton = null;
	private Button address_select_finish_btn = null;
	ImageView removeIcon = null;
	private LinearLayout search_layout = null;
	TextView companySearchBtn = null;
	ImageView nodata = null;
	ProgressBar firstloading = null;
	RelativeLayout searchbar_and_contact_list = null;
	private TextView deptTitle = null;
	private RelativeLayout defaultHeaderView;
	private RelativeLayout customHeader;

	private RelativeLayout layout_2 = null;
	LinearLayout indexBar = null;
	private LinearLayout new_group_layout = null;
	EditText new_group_name = null;
	private TextView new_group_hint = null;
	private LinearLayout contact_select_layout = null;
	LinearLayout address_selectd_avatar = null;
	HorizontalScrollView address_selectd_scroll = null;

	// 当前联系人类型选择
	int currentType = 0;
	// 当前用户操作范围标识
	private boolean isAllDept = false;

	// 选人标题：仅在多选才会有此标题
	private String selectUserTitle = null;

	// 当前状态
	public enum CONTACT_STATE {
		MAIN, COMPANY, RECENT
	}

	// 返回事件码
	int resultCode = 0;
	Intent resultIntent = new Intent();

	/**
	 * Static, so it is shared by every instance; pagination in continueLoadCompanyData is skipped
	 * while it is above zero.
	 */
	static int searchRefCount = 0;
	/**
	 * Created in initView on the UI thread; receives one message per qualifying text change.
	 */
	Handler searchHandler = null;
	/**
	 * Set to the current time on each text change that posts a search message.
	 */
	long searchTimestamp = 0;

	// api
	ContactApi service = null;

	// 适配器
	private ContactListAdapter adapter = null;
	/**
	 * Network id that the loaded data belongs to; onResume compares it with the account's current
	 * network to detect a switch.
	 */
	private int currentNetId = -999;
	// 是否需要执行搜索
	boolean isNeedPerformSearch = true;
	// 是否初始数据初始化
	boolean isInitLoaded = false; // 是否已经数据从本地加载完成
	/**
	 * Set when a page comes back with exactly PAGE_SIZE entries; the scroll listener clears it
	 * before asking for the next page, so only one request per page is sent.
	 */
	boolean isNeedContinueLoad = false; // 是否需要继续加载数据

	// 选择来自于会话页面
	boolean isForConversation = false;
	private boolean isInviteConversation = false;
	// 索引点
	static ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Letters of the side index bar; the bar's height is split evenly across these 27 entries.
	 */
	String[] indexData = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Height in pixels of one index letter, bar height divided by indexData.length.
	 */
	int indexHeight = 0;
	/**
	 * Maps an index letter to the first position in allData whose person starts with that letter.
	 */
	Map<String, Integer> indexSelector = new HashMap<String, Integer>();

	// 索引布局容器
	LinearLayout indexContainer = null;
	/**
	 * Large letter overlay shown while the finger is on the index bar.
	 */
	TextView show_head_toast_text = null;

	// 分享消息
	boolean isSendingShare = false;
	/**
	 * Kind of content being shared, from "app2app_data_type"; sendShareMessage handles 0 (text), 1
	 * (one image Uri), 2 (list of image Uris) and 4 (link).
	 */
	int shareContentType = -1;
	/**
	 * When false, a finished share closes the activity right away instead of asking in a dialog.
	 */
	boolean isNeedShareConfirm = true;

	private ShareLink link = null;
	/**
	 * Conversation that share messages go to; set in handleShareContent and replaced with the
	 * server's copy when onNewConversationSuccess reports it.
	 */
	Conversation mShareConversation = null;
	/**
	 * Not referenced by the code in this class.
	 */
	CallMenuPopup popMenu = null;

	/**
	 * Replaces the list's click and long-click listeners according to the top of stateStack and
	 * currentType; handleViewStateChange calls it on every state change, so earlier listeners
	 * never stay active.
	 */
	private void addListClickListener() {
		switch (stateStack.peek()) {
			case MAIN:
				listView.setLongClickable(true);
				// In MAIN, a long press on any row opens the whole-organisation tree, wherever the
				// press lands.
				listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						stateStack.push(CONTACT_STATE.COMPANY);
						initDataByCurrentState();
						return true;
					}
				});

				switch (currentType) {
					case TYPE_CONTACT_NORMAL:
					case TYPE_CONTACT_SEARCH_USER:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The footer view added in onCreate sits at position
								// allData.size(), so this check ignores taps on it.
								if (position >= allData.size())
									return;
								IContact iContact = allData.get(position);
								// The organisation option pushes COMPANY on top of MAIN, so Back
								// returns here.
								if (iContact.getContactType() == IContact.ContactType.OPTION_COMPANY) {
									stateStack.push(CONTACT_STATE.COMPANY);
									initDataByCurrentState();
									return;
								}
								// The service and group chat options open their own lists.
								if (iContact.getContactType() == IContact.ContactType.OPTION_SERVICE) {
									startActivity(new Intent(MXContactsActivity.this, ContactPublicGridActivity.class));
									return;
								}
								if (iContact.getContactType() == IContact.ContactType.OPTION_MULTICHAT) {
									startActivity(new Intent(MXContactsActivity.this, GroupContactActivity.class));
									return;
								}
								// Option rows other than those handled above do nothing in browse
								// mode.
								if (!(iContact instanceof ContactPeople))
									return;
								ContactPeople contact = (ContactPeople) iContact;
								loadPersonDetail(contact.getPerson_id());
							}
						});
						break;
					case TYPE_CONTACT_SINGLE_CHOICE:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								IContact iContact = allData.get(position);
								if (iContact.getContactType() == IContact.ContactType.OPTION_COMPANY) {
									stateStack.push(CONTACT_STATE.COMPANY);
									initDataByCurrentState();
									return;
								}
								if (!(iContact instanceof ContactPeople))
									return;
								ContactPeople contact = (ContactPeople) iContact;
								sendSingleResult(contact);
							}
						});
						break;
					case TYPE_CONTACT_MULTI_CHOICE:
					case TYPE_CONTACT_MULTI_CHOICE_FORMAIL:
					case TYPE_CONTACT_MULTI_CHOICE_FORGROUP:
					case TYPE_CONTACT_MULTI_CHOICE_FORSHARE:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								IContact iContact = allData.get(position);
								if (iContact.getContactType() == IContact.ContactType.OPTION_COMPANY) {
									stateStack.push(CONTACT_STATE.COMPANY);
									initDataByCurrentState();
									return;
								}
								if (!(iContact instanceof ContactPeople))
									return;
								ContactPeople contact = (ContactPeople) iContact;
								// The row's checkbox image, passed along so handleSelectedView can
								// switch its drawable.
								ImageView icon = (ImageView) view.findViewById(R.id.selectIcon);
								String id_people = String.valueOf(contact.getPerson_id());
								// 已在会话中的人员不可再次选择
								if (disablePersonIDs.contains(id_people)) {
									// People already in the conversation can't be toggled; the
									// user gets a toast instead.
									MxKitUtils.showToastText(MXContactsActivity.this, getString(R.string.mx_common_invite_member_already),
											Toast.LENGTH_SHORT);
									return;
								}
								// Toggles the person: an id that is already selected is passed as
								// false (deselect), any other as true (select).
								handleSelectedView(!selectedIDs.contains(id_people), contact, icon);
							}
						});
						break;
				}
				break;
			case COMPANY:
				listView.setLongClickable(true);
				// In COMPANY, a long press on a department opens it like a tap does; a long press
				// on a person is not consumed.
				listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						if (position >= allData.size())
							return false;
						IContact iContact = allData.get(position);
						if (!(iContact instanceof ContactDepartment))
							return false;
						ContactDepartment contact = (ContactDepartment) iContact;
						deptStack.push(contact);
						handleDepartmentTitle();
						loadPersonAndDeptData(-1, -1, contact.getDept_id());
						return true;
					}
				});
				// 滚动到底部时继续加载下一页
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// Fires when the last visible row is the last row of the list. Example: 20
						// rows plus the footer give totalItemCount 21; with firstVisibleItem 14
						// and 7 visible rows, 14 + 7 = 21 and the next page loads.
						if (totalItemCount != 0 && (firstVisibleItem + visibleItemCount) == totalItemCount) {
							if (isNeedContinueLoad) {
								// Cleared before the request so the burst of onScroll calls during
								// one fling cannot start duplicate loads.
								isNeedContinueLoad = false;
								continueLoadCompanyData();
							}
						}
					}
				});
				switch (currentType) {
					case TYPE_CONTACT_NORMAL:
					case TYPE_CONTACT_SEARCH_USER:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								IContact iContact = allData.get(position);
								// Tapping a department pushes it onto deptStack, updates the
								// breadcrumb title and replaces companyData with that department's
								// first page.
								if (iContact instanceof ContactDepartment) {
									deptStack.push((ContactDepartment) iContact);
									handleDepartmentTitle();
									loadPersonAndDeptData(-1, -1, ((ContactDepartment) iContact).getDept_id());
									return;
								}
								if (iContact instanceof ContactPeople) {
									ContactPeople contact = (ContactPeople) iContact;
									loadPersonDetail(contact.getPerson_id());
								}
							}
						});
						break;
					case TYPE_CONTACT_SINGLE_CHOICE:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								IContact iContact = allData.get(position);
								// Rows can be null in COMPANY, so they are skipped before the type
								// checks.
								if (iContact == null) {
									return;
								}
								if (iContact instanceof ContactDepartment) {
									deptStack.push((ContactDepartment) iContact);
									handleDepartmentTitle();
									loadPersonAndDeptData(-1, -1, ((ContactDepartment) iContact).getDept_id());
									return;
								}
								if (iContact instanceof ContactPeople) {// 人员
									ContactPeople contact = (ContactPeople) iContact;
									sendSingleResult(contact);
								}
							}
						});
						break;
					case TYPE_CONTACT_MULTI_CHOICE:
					case TYPE_CONTACT_MULTI_CHOICE_FORMAIL:
					case TYPE_CONTACT_MULTI_CHOICE_FORGROUP:
					case TYPE_CONTACT_MULTI_CHOICE_FORSHARE:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								IContact iContact = allData.get(position);
								if (iContact == null) {
									return;
								}
								if (iContact instanceof ContactDepartment) {
									deptStack.push((ContactDepartment) iContact);
									handleDepartmentTitle();
									loadPersonAndDeptData(-1, -1, ((ContactDepartment) iContact).getDept_id());
									return;
								}
								if (iContact instanceof ContactPeople) {
									ContactPeople contact = (ContactPeople) iContact;
									ImageView icon = (ImageView) view.findViewById(R.id.selectIcon);
									String id_people = String.valueOf(contact.getPerson_id());
									if (disablePersonIDs.contains(id_people)) {
										MxKitUtils.showToastText(MXContactsActivity.this, getString(R.string.mx_common_invite_member_already),
												Toast.LENGTH_SHORT);
										return;
									}
									handleSelectedView(!selectedIDs.contains(id_people), contact, icon);
								}
							}
						});
						break;
				}
				break;
			case RECENT:
				// RECENT has no long-press action.
				listView.setLongClickable(false);
				listView.setOnLongClickListener(null);
				switch (currentType) {
					case TYPE_CONTACT_NORMAL:
					case TYPE_CONTACT_SEARCH_USER:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								// RECENT rows are cast straight to ContactPeople, so only people
								// may be placed in recentPeopleData.
								ContactPeople contact = (ContactPeople) allData.get(position);
								loadPersonDetail(contact.getPerson_id());
							}
						});
						break;
					case TYPE_CONTACT_SINGLE_CHOICE:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								ContactPeople contact = (ContactPeople) allData.get(position);
								sendSingleResult(contact);
							}
						});
						break;
					case TYPE_CONTACT_MULTI_CHOICE:
					case TYPE_CONTACT_MULTI_CHOICE_FORMAIL:
					case TYPE_CONTACT_MULTI_CHOICE_FORGROUP:
					case TYPE_CONTACT_MULTI_CHOICE_FORSHARE:
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if (position >= allData.size())
									return;
								ContactPeople contact = (ContactPeople) allData.get(position);
								ImageView icon = (ImageView) view.findViewById(R.id.selectIcon);
								String id_people = String.valueOf(contact.getPerson_id());
								// Unlike MAIN and COMPANY, a disabled person is ignored silently
								// here, with no toast.
								if (disablePersonIDs.contains(id_people)) {
									return;
								}
								handleSelectedView(!selectedIDs.contains(id_people), contact, icon);
							}
						});
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Copies the fields a WBPersonPO carries in results and caches; the department fields come
	 * from the contact's parent department.
	 */
	private void cloneContactToWBPerson(ContactPeople contact, WBPersonPO person) {
		person.setId(contact.getPerson_id());
		person.setName(contact.getPerson_name());
		// The value stored for the database is used here, whereas the selection strip shows
		// getAvatar_url().
		person.setAvatar_url(contact.getAvatar_urlForDB());
		person.setPinyin(contact.getPinyin());
		person.setRole_code(contact.getRole_code());
		person.setShort_pinyin(contact.getShort_pinyin());
		person.setEmail(contact.getEmail());
		person.setLogin_name(contact.getLogin_name());

		// 加载部门信息
		person.setDept_id(contact.getParentDeptID());
		person.setDept_name(contact.getDept_name());
		person.setDept_code(contact.getDept_code());
	}

	/**
	 * 确认分享消息对话框
	 */
	final void confirmSharedMessageDialog() {
		// Shown once every share message has reported back. "Return" caches the share conversation
		// and finishes with RESULT_OK; "stay" only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(MXContactsActivity.this);
		builder.setMessage(getString(R.string.mx_share_message_success));

		builder.setPositiveButton(R.string.mx_share_message_success_return, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Either branch overwrites the cached share conversation, with null when no
				// conversation was set.
				if (mShareConversation != null) {
					UserCache.getInstance().cacheShareConversation(mShareConversation);
				} else {
					UserCache.getInstance().cacheShareConversation(null);
				}
				setResult(RESULT_OK);
				finish();
				dialog.cancel();
			}
		});

		builder.setNegativeButton(R.string.mx_share_message_success_stay, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		// Not cancelable, so the user has to pick one of the two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 继续加载全组织数据
	 */
	final synchronized void continueLoadCompanyData() {
		// Builds the paging cursor from the last loaded row: a department gives its dept_id as the
		// first argument, a person gives its person_id as the second, and the unused one stays -1.
		// Example: if the last row is person 57, the call is listContacts(-1, 57, topDept, ...).
		int parent_id = -1;
		int personId = -1;

		if (!companyData.isEmpty()) {
			IContact iContact = companyData.get(companyData.size() - 1);
			if (iContact.getContactType() == IContact.ContactType.DEPARTMENT) {
				parent_id = ((ContactDepartment) iContact).getDept_id();
			} else {
				personId = ((ContactPeople) iContact).getPerson_id();
			}
		}

		// 如果栈为空或者正在搜索过程中，停止加载
		if (deptStack.isEmpty() || searchRefCount > 0) {
			// With an empty deptStack there is no parent department to page, and while a search
			// runs, appending pages would mix with filtered rows.
			return;
		}

		firstloading.setVisibility(View.VISIBLE);
		// The parent is always the department on top of deptStack, the one currently shown.
		service.listContacts(parent_id, personId, deptStack.peek().getDept_id(), isAllDept, new ToastCallBack(this) {

			@Override
			public void success(Object resObj) {
				firstloading.setVisibility(View.GONE);
				List<IContact> data = (List<IContact>) resObj;
				if (data != null && !data.isEmpty()) {
					// 表现更新
					if (data.size() == AppConstants.PAGE_SIZE) {
						// A short page means the department is exhausted, so the flag stays false
						// and scrolling stops loading.
						isNeedContinueLoad = true;
					}
					// Appends rather than replaces, unlike loadPersonAndDeptData, which clears
					// companyData for a first page.
					companyData.addAll(data);
					prepareViewData(true);
					// Keeps the first newly loaded row in view. Example: 20 rows were shown and 20
					// arrive, so the size is 40 and the selection goes to 40 - 20 = 20.
					listView.setSelection(companyData.size() - data.size());
					listView.setSelected(true);
				}
			}

			@Override
			public void failure(MXError resObj) {
				firstloading.setVisibility(View.GONE);
				super.failure(resObj);
			}
		});
	}

	/**
	 * 处理返回键的问题判断
	 * 
	 * @return
	 */
	final boolean handleBackKey() {
		// Returns true when Back was consumed. The search text is cleared first in every state
		// that has a search box.
		switch (stateStack.peek()) {
			case MAIN:
				if (!(searchView.getText().toString() == null || "".equals(searchView.getText().toString().trim()))) {
					searchView.setText("");
					return true;
				}
				// Picker modes close on Back from MAIN; browse mode, or a share in progress,
				// defers to the home screen's listener, and returning false lets the system handle
				// the key.
				if (currentType != TYPE_CONTACT_NORMAL && !isSendingShare) {
					finish();
					return true;
				} else {
					ContactManager.HomeScreenBackListener listener = contactManager.getBackListener();
					if (listener != null) {
						return listener.onBack(MXContactsActivity.this);
					}
					return false;
				}
			case COMPANY:
				if (!(searchView.getText().toString() == null || "".equals(searchView.getText().toString().trim()))) {
					searchView.setText("");
				} else {
					// Only an empty search box lets Back move up the department tree.
					handleCompanyBack();
				}

				// Search-user mode starts in COMPANY alone, so once handleCompanyBack has popped
				// that state the stack is empty and the screen closes.
				if (currentType == TYPE_CONTACT_SEARCH_USER && stateStack.size() == 0) {
					finish();
				}
				return true;
			case RECENT:
				// Returns to the state below RECENT and reloads it.
				stateStack.pop();
				initDataByCurrentState();
				return true;
		}
		return false;
	}

	/**
	 * 处理全组织的跳转逻辑
	 */
	private void handleCompanyBack() {
		// Below the root, Back goes up one department and reloads its first page.
		if (deptStack.size() > 1) {
			deptStack.pop();
			loadPersonAndDeptData(-1, -1, deptStack.peek().getDept_id());
			handleDepartmentTitle();
		} else {
			// 如果长度为1，返回上一版本
			// 看看是否是从查看个人详情进入的组织
			if (currentType == TYPE_CONTACT_SEARCH_USER && stateStack.size() < 2) {
				// When COMPANY is the only state, it is popped without reloading, because peeking
				// an empty Stack would throw EmptyStackException; handleBackKey then finishes the
				// activity.
				deptStack.clear();
				stateStack.pop();
			} else {
				// At the root, Back leaves the tree, clears the breadcrumb and reloads the state
				// underneath.
				deptStack.clear();
				handleDepartmentTitle();
				stateStack.pop();
				initDataByCurrentState();
			}
		}
	}

	/**
	 * 处理名字的显示情况
	 */
	final void handleDepartmentTitle() {
		// At the root, or with no department, the title is hidden; deeper levels show the full
		// name of the department on top.
		if (deptStack.isEmpty() || deptStack.size() == 1) {
			deptTitle.setText("");
			deptTitle.setVisibility(View.GONE);
		} else {
			deptTitle.setText(deptStack.peek().getFull_name());
			deptTitle.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Must run after currentUserInfo is set, because the network id is read from it; it also has
	 * to run before initStack and initView, which depend on currentType.
	 */
	private void handleIntentData() {
		currentType = getIntent().getIntExtra(CONTACT_TYPE_KEY, 0);
		isAllDept = getIntent().getBooleanExtra(SELECT_USER_ALL_DEPT, false);
		selectUserTitle = getIntent().getStringExtra(SELECT_USER_TITLE);
		currentNetId = currentUserInfo.getCurrentIdentity().getNetwork_id();
		isForConversation = getIntent().getBooleanExtra(SELECT_PEOPLE_FOR_CONVERSATION_KEY, false);
		// Defaults to 0, so a share without a type is handled as text.
		shareContentType = getIntent().getIntExtra("app2app_data_type", 0);
		link = (ShareLink) this.getIntent().getSerializableExtra("share_graph");

		isInviteConversation = this.getIntent().getBooleanExtra(SELECT_PEOPLE_FOR_CONVERSATION_INVITE_KEY, false);
		isNeedShareConfirm = getIntent().getBooleanExtra("is_need_share_confirm", true);

		if (this.getIntent().getExtras() != null) {
			disablePersonIDs = getIntent().getExtras().getStringArrayList(CONTACT_SELECT_PERSONS);
		}
		// Guarantees a non-null list, because the click handlers and the adapter call contains()
		// on it.
		if (disablePersonIDs == null) {
			disablePersonIDs = new ArrayList<String>();
		}
	}

	/**
	 * Switches to the account's current network: records its id, forces a fresh sync decision by
	 * clearing isInitLoaded and the sync flag, leaves direct company search and reloads the
	 * current state.
	 */
	protected void netWorkChange(int currentNetId) {
		currentUserInfo = UserCache.getInstance().getUserAccount();
		if (currentUserInfo == null || currentUserInfo.getCurrentIdentity() == null) {
			return;
		}
		this.currentNetId = currentUserInfo.getCurrentIdentity().getNetwork_id();
		isInitLoaded = false;
		MxKitUtils.clearContactSyncFlag(this);
		/** 替换当前的联系人数据加载，需要从数据库中读取记录 **/
		isDirectCompanySearch = false;
		initDataByCurrentState();
	}

	/**
	 * 处理本地层面的附属消息样式
	 * @param shareMessage
	 * @param shareConversation
	 */
	private void handleLocalMessage(final ConversationMessage shareMessage, Conversation shareConversation) {
		// Stores the message locally first so it gets a row id, then makes it the conversation's
		// last message for the current identity.
		LocalDataManager localDataManager = LocalDataManager.getInstance(MXContactsActivity.this);
		int messageRecordId = localDataManager.insertMessageRecord(shareMessage);
		shareMessage.setId(messageRecordId);
		localDataManager.updateConversationLastMessage(shareMessage, shareConversation.getConversation_id(), currentUserInfo.getCurrentIdentity().getId());
		// Only a conversation in state 2 is moved to state 3 and written back; other states are
		// left as stored.
		if (shareConversation.getState() == 2) {
			shareConversation.setState(3);
			localDataManager.updateConversationState(shareConversation);
		}
	}

	/**
	 * 处理选择界面
	 * @param isChecked 为true时选中该人员，为false时取消选中
	 * @param contact
	 * @param icon
	 */
	final void handleSelectedView(final boolean isChecked, final ContactPeople contact, final ImageView icon) {
		// Keeps selectedIDs, selectedPersons, selectedViews and the avatar strip in step, then
		// updates the row checkbox and the count on the OK button.
		if (isChecked) {
			icon.setImageResource(R.drawable.mx_icon_checkbox_selected);
			final ImageView avatar = new ImageView(MXContactsActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.mx_common_avatar_mini_size),
					getResources().getDimensionPixelSize(R.dimen.mx_common_avatar_mini_size));
			params.setMargins(10, 0, 10, 0);
			avatar.setLayoutParams(params);

			// The insert index is the count before this person is added, so the new avatar goes at
			// the end. Example: two people already selected means index 2.
			address_selectd_avatar.addView(avatar, selectedPersons.size());
			ImageLoader.getInstance().displayImage(contact.getAvatar_url(), avatar, AppConstants.AVATAR_DISPLAY_OPTIONS, AppConstants.DEFAULT_LOADING_LISTENER);
			// Tapping an avatar in the strip deselects that person through the same method, using
			// the checkbox image captured when they were selected.
			avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleSelectedView(false, contact, icon);
				}
			});
			selectedIDs.add(String.valueOf(contact.getPerson_id()));
			selectedPersons.put(String.valueOf(contact.getPerson_id()), contact);
			selectedViews.put(String.valueOf(contact.getPerson_id()), avatar);
			scrollToEnd();
		} else {
			icon.setImageResource(R.drawable.mx_icon_checkbox_normal);
			selectedIDs.remove(String.valueOf(contact.getPerson_id()));
			selectedPersons.remove(String.valueOf(contact.getPerson_id()));
			// The avatar is removed only if one was recorded for this id.
			View needRemoveAvatar = selectedViews.get(String.valueOf(contact.getPerson_id()));
			if (needRemoveAvatar != null) {
				address_selectd_avatar.removeView(needRemoveAvatar);
				selectedViews.remove(String.valueOf(contact.getPerson_id()));
			}
		}

		// Hides the soft keyboard so the selection strip and list are not covered while picking.
		if (this.getCurrentFocus() != null)
			((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		refreshContactSelectedButton();
	}

	/**
	 * 处理分享的内容判断
	 */
	final void handleShareContent() {
		// 将所有数据转化为WBPersonPO
		List<WBPersonPO> allPersons = new ArrayList<WBPersonPO>();
		// Turns the selection into WBPersonPO objects, in picking order, and caches them before
		// the one-recipient check.
		for (Map.Entry<String, ContactPeople> stringContactPeopleEntry : selectedPersons.entrySet()) {
			ContactPeople eachPerson = stringContactPeopleEntry.getValue();
			WBPersonPO simplePerson = new WBPersonPO();
			cloneContactToWBPerson(eachPerson, simplePerson);
			allPersons.add(simplePerson);
		}

		// 将这些人的缓存起来
		UserCache.getInstance().cachePersons(allPersons);
		// Sharing only proceeds when exactly one person is selected; with zero or several people
		// the persons are cached, nothing is sent, a hint is shown and the button is released.
		if (allPersons.size() == 1) {
			// Exactly one recipient: the existing one-to-one conversation with them for the
			// current identity is looked up locally.
			LocalDataManager localDataManager = LocalDataManager.getInstance(MXContactsActivity.this);
			// 获取对话，并且发送
			mShareConversation = localDataManager.findConversationByInterlocutor(allPersons.get(0).getId(), currentUserInfo.getCurrentIdentity().getId(),
					null);
			// With no existing conversation, a local draft one-to-one conversation is created and
			// stored.
			if (mShareConversation == null) {
				// 新建一个对话
				mShareConversation = new Conversation();
				mShareConversation.setDraft("true");
				mShareConversation.setTop_at("");
				mShareConversation.setInterlocutor_user_ids(String.valueOf(allPersons.get(0).getId()));
				mShareConversation.setMulti_user("false");
				mShareConversation.setCreator_id(currentUserInfo.getCurrentIdentity().getId());
				mShareConversation.setUpdate_at(String.valueOf(System.currentTimeMillis()));
				mShareConversation.setCurrent_user_id(currentUserInfo.getCurrentIdentity().getId());
				// The draft takes its conversation_id from its own hash code; handleLocalMessage
				// and the share messages then copy this id.
				mShareConversation.setConversation_id(mShareConversation.hashCode());
				// The local row id returned by the insert becomes the conversation's id.
				int id = LocalDataManager.getInstance(MXContactsActivity.this).insertConversation(mShareConversation);
				mShareConversation.setId(id);
				// 设置会话列表更新状态
				MxKitUtils.setConversationRefresh(MXContactsActivity.this);
			}
			// 发送分享内容
			sendShareMessage();
		} else {
			MxKitUtils.showToastText(MXContactsActivity.this, "暂只支持分享给一个人", Toast.LENGTH_SHORT);
			isSendingShare = false;
			// Re-enables the OK button, which its click handler disabled before calling here.
			isSelectBtnEnable = true;
		}
	}

	/**
	 * 处理界面转换的问题
	 */
	final void handleViewStateChange() {
		// Listeners are re-installed first, so clicks match the new state even before data
		// arrives.
		addListClickListener();

		if (stateStack.peek() == CONTACT_STATE.RECENT) {
			search_layout.setVisibility(View.GONE);
		} else {
			search_layout.setVisibility(View.VISIBLE);
		}

		// Entering COMPANY ends any direct company search shown in MAIN.
		if (stateStack.peek() == CONTACT_STATE.COMPANY) {
			isDirectCompanySearch = false;
		}

		// The custom header and the index bar exist only in browse mode; every other state or mode
		// uses the default title bar.
		if (currentType == TYPE_CONTACT_NORMAL) {
			if (stateStack.peek() == CONTACT_STATE.MAIN) {
				if (contactManager.getHeaderView() != null) {
					showCustomHeader();
				} else {
					showDefaultHeader();
				}
				// 重置索引选择器
				for (int i = 0; i < allData.size(); i++) {
					IContact eachContact = allData.get(i);
					String indexStr = null;
					switch (eachContact.getContactType()) {
						case PEOPLE:
							// Only people give a letter; option rows give a null key, which is
							// stored like any other.
							indexStr = TextHelper.getInitialLetter(((ContactPeople) eachContact).getShort_pinyin());
							break;
						default:
							break;
					}
					// Only the first position for each letter is kept. Example: people starting
					// with "A" at positions 3 and 4 give A → 3.
					if (!indexSelector.keySet().contains(indexStr)) {
						// 为此索引赋一个位置
						indexSelector.put(indexStr, i);
					}
				}
				showIndexBar();
			} else {
				showDefaultHeader();
			}
		}

		if (searchView != null) {
			// With the flag false, clearing the text below does not post a search; the text
			// watcher sets it back to true once it posts again.
			isNeedPerformSearch = false;
			searchView.setText("");
		}

		// 列表回到顶部
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				// Posted so it runs after the current message, once the list has taken the new
				// data, then jumps to the top.
				listView.setSelection(0);
				listView.setSelected(true);
			}
		});
	}

	private void hiddenIndexBar() {
		// GONE rather than INVISIBLE; showIndexBar measures the bar through INVISIBLE.
		indexBar.setVisibility(View.GONE);
	}

	/**
	 * 根据当前状态初始化当前数据
	 */
	final void initDataByCurrentState() {
		// Loads the source list for the top state and then rebuilds the view. COMPANY data arrives
		// asynchronously, so prepareViewData(false) first shows the old companyData until the
		// callback replaces it.
		nodata.setVisibility(View.GONE);
		switch (stateStack.peek()) {
			case MAIN:
				initOptionData();
				loadMainPeopleData();
				break;
			case COMPANY:
				initPeopleAndDeptList();
				break;
			case RECENT:
				loadRecentData();
				break;
			default:
				break;
		}
		prepareViewData(false);
		handleViewStateChange();
	}

	private void initHeaderView() {
		// The external header view is attached only once; the child-count check stops repeated
		// calls from adding it again.
		if (contactManager.getHeaderView() != null && customHeader.getChildCount() < 1) {
			customHeader.removeAllViews();
			View mHeaderView = contactManager.getHeaderView();
			// 头部视图可能仍挂在之前的父布局上
			if (mHeaderView.getParent() != null) {
				((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
			}
			customHeader.addView(mHeaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Builds the option rows in display order: service accounts and group chats only in browse
	 * mode, and the organisation row whenever the kit configuration enables it.
	 */
	private void initOptionData() {
		optionData.clear();

		// 服务号
		if (currentType == TYPE_CONTACT_NORMAL && MXKit.getInstance().getKitConfiguration().isContactOcu()) {
			ContactOption serviceContact = new ContactOption(IContact.ContactType.OPTION_SERVICE);
			serviceContact.setName(getResources().getString(R.string.mx_service_contact));
			optionData.add(serviceContact);
		}
		// 全组织
		if (MXKit.getInstance().getKitConfiguration().isContactCompany()) {
			ContactOption allPeoplecontact = new ContactOption(IContact.ContactType.OPTION_COMPANY);
			allPeoplecontact.setName(getResources().getString(R.string.mx_all_person_contact));
			optionData.add(allPeoplecontact);
		}

		// 多人会话
		if (currentType == TYPE_CONTACT_NORMAL) {
			ContactOption multiChat = new ContactOption(IContact.ContactType.OPTION_MULTICHAT);
			multiChat.setName(getResources().getString(R.string.mx_multi_chat));
			optionData.add(multiChat);
		}

	}

	private void initPeopleAndDeptList() {
		// Every entry into COMPANY starts again at a root department built locally, which only
		// gets a display name here.
		deptStack.clear();
		// 获取根路径
		ContactDepartment rootDept = new ContactDepartment(IContact.ContactType.DEPARTMENT);
		rootDept.setFull_name(getString(R.string.mx_default_dept_root));
		if (rootDept != null) {
			deptStack.push(rootDept);
			loadPersonAndDeptData(-1, -1, rootDept.getDept_id());
			handleDepartmentTitle();
		}
	}

	private void initStack() {
		// Search-user mode starts in COMPANY; every other mode starts in MAIN.
		stateStack.clear();

		if (currentType == TYPE_CONTACT_SEARCH_USER) {
			stateStack.push(CONTACT_STATE.COMPANY);
		} else {
			// 初始化进入到主界面
			stateStack.push(CONTACT_STATE.MAIN);
		}
	}

	/**
	 * 初始化title设置
	 */
	private void initSystemTitle() {

		// Installs the default back handler, which the title button listener set below replaces.
		showDefaultHeader();
		// The group mode has its own title; the picker modes use selectUserTitle when given, or
		// the generic choice title otherwise.
		if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORGROUP) {
			((TextView) findViewById(R.id.title)).setText(R.string.mx_contact_new_group_title);
		} else if (currentType == TYPE_CONTACT_MULTI_CHOICE || currentType == TYPE_CONTACT_MULTI_CHOICE_FORMAIL
				|| currentType == TYPE_CONTACT_MULTI_CHOICE_FORSHARE || currentType == TYPE_CONTACT_SINGLE_CHOICE) {
			if (selectUserTitle == null || "".equals(selectUserTitle)) {
				((TextView) findViewById(R.id.title)).setText(R.string.mx_contact_choice);
			} else {
				((TextView) findViewById(R.id.title)).setText(selectUserTitle);
			}
		} else {
			((TextView) findViewById(R.id.title)).setText(R.string.mx_contact);
		}

		// Pushes the search bar and list down by the configured top margin below the title bar.
		int marginTop = (int) getResources().getDimension(R.dimen.mx_contact_searchbar_space_margin_top);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, marginTop, 0, 0);
		searchbar_and_contact_list.setLayoutParams(params);

		leftbutton = (ImageButton) findViewById(R.id.title_left_button);
		// In single choice, the button returns resultIntent as it stands with RESULT_OK. Otherwise
		// handleBackKey runs first and applies its own step, such as clearing the search or moving
		// up a department, before a consumed Back finishes the screen.
		leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (currentType == TYPE_CONTACT_SINGLE_CHOICE) {
					setResult(RESULT_OK, resultIntent);
					finish();
				} else {
					if (currentType != TYPE_CONTACT_NORMAL && !isSendingShare && handleBackKey()) {
						// 判断如果是多选带回人的情况，直接返回空的选择员工列表
						if (currentType > TYPE_CONTACT_SINGLE_CHOICE) {
							List<WBPersonPO> result = new ArrayList<WBPersonPO>();
							if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORGROUP) {
								resultIntent.putExtra(NEW_GROUP_NAME_RESULT_KEY, new_group_name.getText().toString());
							}
							resultIntent.putExtra(MULTI_CHOICE_RESULT_KEY, (Serializable) result);
							setResult(resultCode, resultIntent);
						}
						finish();
					}
				}
			}
		});

		// 多选
		address_select_finish_btn = (Button) findViewById(R.id.address_select_finish_btn);
		// The selection strip and OK button appear only in the four multi-choice modes.
		switch (currentType) {

			case TYPE_CONTACT_MULTI_CHOICE:
			case TYPE_CONTACT_MULTI_CHOICE_FORGROUP:
			case TYPE_CONTACT_MULTI_CHOICE_FORMAIL:
			case TYPE_CONTACT_MULTI_CHOICE_FORSHARE:
				contact_select_layout.setVisibility(View.VISIBLE);
				refreshContactSelectedButton();
				address_select_finish_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag blocks repeated taps while a result or share is being handled;
						// every early exit below sets it back to true.
						if (isSelectBtnEnable) {
							isSelectBtnEnable = false;

							if (currentType == TYPE_CONTACT_MULTI_CHOICE) {
								sendMultiResult(selectedPersons);
							} else if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORGROUP) {
								String groupName = new_group_name.getText().toString();
								// A group needs a non-blank name and at least one member before a
								// result is returned.
								if (groupName == null || "".equals(groupName.trim())) {
									MxKitUtils.showToastText(MXContactsActivity.this, getString(R.string.mx_contact_new_group_hint), Toast.LENGTH_SHORT);
									isSelectBtnEnable = true;
									return;
								}
								if (selectedIDs.size() == 0) {
									MxKitUtils.showToastText(MXContactsActivity.this, getString(R.string.mx_contact_new_group_contact_hint),
											Toast.LENGTH_SHORT);
									isSelectBtnEnable = true;
									return;
								}
								sendMultiResult(selectedPersons);
							} else if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORMAIL) {
								sendMultiResult(selectedPersons);
							} else if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORSHARE) {
								// Marks a share as running so Back defers to the home listener
								// instead of finishing, then hands over to handleShareContent.
								isSendingShare = true;
								handleShareContent();
							}
						}
					}

				});
				break;
		}
	}

	/**
	 * Inflates the layout, looks up all views and wires the search box. It needs contactManager
	 * and a non-empty stateStack, so onCreate calls it after initStack.
	 */
	private void initView() {

		layout_2 = (RelativeLayout) LayoutInflater.from(MXContactsActivity.this).inflate(R.layout.mx_tab_contacts, null);
		setContentView(layout_2);
		searchbar_and_contact_list = (RelativeLayout) findViewById(R.id.searchbar_and_contact_list);
		nodata = (ImageView) findViewById(R.id.nodata);
		firstloading = (ProgressBar) findViewById(R.id.firstloading);
		listView = (ListView) findViewById(R.id.contact_list);

		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		contact_select_layout = (LinearLayout) findViewById(R.id.contact_select_layout);
		address_selectd_avatar = (LinearLayout) findViewById(R.id.address_selectd_avatar);
		address_selectd_scroll = (HorizontalScrollView) findViewById(R.id.address_selectd_scroll);

		companySearchBtn = (TextView) findViewById(R.id.search_btn);
		// When inline search is enabled, the button that opens the separate name query screen is
		// hidden.
		if (contactManager.isInputSearchEnable()) {
			companySearchBtn.setVisibility(View.GONE);
		} else {
			companySearchBtn.setVisibility(View.VISIBLE);
		}

		deptTitle = ((TextView) findViewById(R.id.deptTitle));
		indexBar = ((LinearLayout) findViewById(R.id.index_bar));
		indexContainer = ((LinearLayout) findViewById(R.id.index));
		show_head_toast_text = (TextView) findViewById(R.id.show_head_toast_text);

		searchView = (EditText) findViewById(R.id.searchName);
		removeIcon = (ImageView) findViewById(R.id.remove_icon);

		customHeader = (RelativeLayout) layout_2.findViewById(R.id.custom_header);
		defaultHeaderView = (RelativeLayout) findViewById(R.id.default_header);

		// 对搜索进行监听，并搜索
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence text, int start, int before, int count) {
				if (text.length() > 0) {
					removeIcon.setVisibility(View.VISIBLE);
				} else {
					removeIcon.setVisibility(View.GONE);
				}

				// A search is posted for any non-empty text, and for empty text only while
				// isNeedPerformSearch is true, so a user clearing the box restores the full list
				// while handleViewStateChange's own clear does not.
				if (isNeedPerformSearch || text.length() > 0) {
					// 获取当前的查询值
					final Message message = new Message();
					message.obj = text;
					long newTimestamp = System.currentTimeMillis();
					searchTimestamp = newTimestamp;
					// arg1 tells the handler whether to filter (1) or only restore the full list
					// (0).
					if (text.length() == 0) {
						message.arg1 = 0;
					} else {
						message.arg1 = 1;
					}
					searchHandler.sendMessage(message);
					isNeedPerformSearch = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 设置删除搜索文本的事件监听
		removeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.setText("");
			}
		});

		companySearchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent search = new Intent(MXContactsActivity.this, ContactQueryByNameActivity.class);

				startActivity(search);
			}
		});

		// Handles each message on the UI thread, in order: the full list for the current state is
		// rebuilt first, then it is filtered when arg1 is non-zero.
		searchHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String searchValue = "";
				if (msg.obj != null) {
					searchValue = msg.obj.toString();
				}
				// 先恢复当前状态下的完整列表
				prepareViewData(false);
				// 搜索内容不为空时，在当前列表中过滤
				if (msg.arg1 != 0) {
					// The search runs on a copy because allData is cleared next; the result is
					// copied back into the same list object the adapter holds.
					List<IContact> result = service.performSearch(searchValue, new ArrayList<IContact>(allData));
					allData.clear();
					if (result != null) {
						allData.addAll(result);
					}
					// Filtered rows always show department information, whatever prepareViewData
					// chose.
					adapter.setShowDept(true);
					adapter.notifyDataSetChanged();
				}
			}
		};
		// The custom header is used only for browse mode on MAIN; every other case sets up the
		// title bar and the multi-choice controls.
		if (currentType == TYPE_CONTACT_NORMAL && stateStack.peek() == CONTACT_STATE.MAIN) {
			showCustomHeader();
		} else {
			initSystemTitle();
		}

		// FOR NEW GROUP
		if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORGROUP) {
			// These views are looked up only in group mode, so new_group_name stays null in every
			// other mode, and the code reads it only under group-mode checks.
			new_group_layout = (LinearLayout) findViewById(R.id.new_group_layout);
			new_group_layout.setVisibility(View.VISIBLE);
			new_group_name = (EditText) findViewById(R.id.new_group_name);
			new_group_hint = (TextView) findViewById(R.id.new_group_hint);
			new_group_hint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载主界面的数据
	 */
	private void loadMainPeopleData() {
		// Local contacts are shown first. A network sync runs only once per isInitLoaded cycle,
		// and only when the network is up and the sync flag is set; otherwise the local data
		// counts as loaded.
		boolean isSync = MxKitUtils.isContactSync(this);
		// 初始加载数据优先本地
		List<ContactPeople> localPeopleData = service.getDeptPeople(MXContactsActivity.this, currentUserInfo.getCurrentIdentity().getId());
		personalPeopleData.clear();
		personalPeopleData.addAll(localPeopleData);
		// 如果没有初始化完成并且有网络的情况下，在配置为同步的情况下，进行第一次同步
		if (isInitLoaded || !MxKitUtils.isNetworkAvailable(MXContactsActivity.this) || !isSync) {
			isInitLoaded = true;
			return;
		}

		// 从网络中加载数据
		requestPersonalPeopleData(localPeopleData);

	}

	/**
	 * 加载部门以及人数据
	 * @param lastDeptId
	 * @param lastUserId
	 * @param parentId
	 */
	final void loadPersonAndDeptData(int lastDeptId, int lastUserId, int parentId) {
		// Loads a department's first page: -1 cursors start at the beginning, and a successful
		// response replaces companyData before the list is rebuilt with department information.
		firstloading.setVisibility(View.VISIBLE);
		service.listContacts(lastDeptId, lastUserId, parentId, isAllDept, new ToastCallBack(this) {
			@Override
			public void success(Object result) {
				firstloading.setVisibility(View.GONE);
				companyData.clear();
				List<IContact> companyListData = (List<IContact>) result;
				if (companyListData != null && !companyListData.isEmpty()) {
					// Exactly PAGE_SIZE rows means more may follow, which lets the scroll listener
					// fetch the next page.
					if (companyListData.size() == AppConstants.PAGE_SIZE) {
						isNeedContinueLoad = true;
					}
					companyData.addAll(companyListData);
				}
				prepareViewData(true);
			}

			@Override
			public void failure(MXError error) {
				// The toast callback's own failure handling reports the error after the spinner is
				// hidden.
				firstloading.setVisibility(View.GONE);
				super.failure(error);
			}
		});
	}

	/**
	 * 加载对应的人信息界面
	 * @param personId
	 */
	final void loadPersonDetail(int personId) {
		// Opens the detail screen for this person id; the adapter's ContactListHandler also calls
		// it.
		MxKitUtils.openContactDetail(this, personId);
	}

	/**
	 * 加载最近的人的数据
	 */
	private void loadRecentData() {

		recentPeopleData.clear();

		if (recentPeopleData.isEmpty()) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}

	}

	/**
	 * 准备view data
	 * @param showDept 家在全组织时候，判断是否具备部门信息
	 */
	final void prepareViewData(boolean showDept) {
		// Rebuilds allData from the source list of the top state and tells the adapter which state
		// and department mode to render.
		allData.clear();

		switch (stateStack.peek()) {
			case MAIN:
				// A direct company search shows company rows inside MAIN, without the index bar
				// and without long press.
				if (isDirectCompanySearch) {
					allData.addAll(companyData);
					hiddenIndexBar();
					listView.setLongClickable(false);
				} else {
					allData.addAll(optionData);
					// Own contacts are sorted by pinyin each time, so the index letters computed
					// in handleViewStateChange follow that order.
					Collections.sort(personalPeopleData, new ContactPinyinComparator());
					allData.addAll(personalPeopleData);
					listView.setLongClickable(true);
				}
				break;

			case COMPANY:
				allData.addAll(companyData);
				hiddenIndexBar();
				break;

			case RECENT:
				allData.addAll(recentPeopleData);
				hiddenIndexBar();
				break;

			default:
				break;
		}

		// 如果是恢复联系人主界面则需要特殊处理
		if (isDirectCompanySearch) {
			// While a direct company search is shown, the adapter draws rows as COMPANY even
			// though MAIN is on top.
			adapter.setState(CONTACT_STATE.COMPANY);
		} else {
			adapter.setState(stateStack.peek());
		}
		adapter.setShowDept(showDept);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 刷新联系人选择对话框上的“确定”按钮信息
	 */
	private void refreshContactSelectedButton() {
		// Shows the selected count on the button. Example: 3 people gives mx_ok_number formatted
		// with 3. The button is disabled at 0, except in group mode, where the click handler
		// itself checks for an empty selection.
		int beforeDisable = selectedPersons.size();
		address_select_finish_btn.setText(String.format(getString(R.string.mx_ok_number), selectedPersons.size()));
		if (beforeDisable == 0) {
			address_select_finish_btn.setEnabled(false);
		} else {
			address_select_finish_btn.setEnabled(true);
		}
		if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORGROUP) {
			address_select_finish_btn.setEnabled(true);
		}
	}

	private void requestPersonalPeopleData(List<ContactPeople> localPeopleData) {
		firstloading.setVisibility(View.VISIBLE);
		// Sends the ids of the locally known contacts, so the server can compare them with its
		// list.
		List<String> ids = new ArrayList<String>();

		if (localPeopleData != null && !localPeopleData.isEmpty()) {
			for (ContactPeople eachPerson : localPeopleData) {
				ids.add(String.valueOf(eachPerson.getPerson_id()));
			}
		}

		service.syncPersonalContacts(currentUserInfo.getCurrentIdentity().getId(), ids, new ToastCallBack(this) {
			@Override
			public void success(Object result) {
				// Flips the sync flag: cleared if it was set, raised otherwise.
				if (MxKitUtils.isContactSync(MXContactsActivity.this)) {
					MxKitUtils.clearContactSyncFlag(MXContactsActivity.this);
				} else {
					MxKitUtils.notifyContactSync(MXContactsActivity.this);
				}
				firstloading.setVisibility(View.GONE);
				isInitLoaded = true;
				// The sync has written the server's changes into the local store, so the list is read back from it.
				List<ContactPeople> personalPeopleDatas = service.getDeptPeople(MXContactsActivity.this, currentUserInfo.getCurrentIdentity().getId());
				// An empty read keeps the list already shown, so a sync cannot blank the screen.
				if (personalPeopleDatas != null && !personalPeopleDatas.isEmpty()) {
					personalPeopleData.clear();
					personalPeopleData.addAll(personalPeopleDatas);
				}
				prepareViewData(false);
			}

			@Override
			public void failure(MXError error) {
				// isInitLoaded stays false on failure, so the next MAIN load tries the sync again.
				firstloading.setVisibility(View.GONE);
			}
		});
	}

	private void scrollToEnd() {
		// Delayed briefly so the avatar that was just added is laid out before scrolling to the
		// right end.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				address_selectd_scroll.fullScroll(View.FOCUS_RIGHT);
			}
		}, 10);
	}

	/**
	 * 返回本地多选联系人
	 * @param ids
	 */
	final void sendMultiResult(Map<String, ContactPeople> ids) {
		// Returns the selection as WBPersonPO objects, or starts a conversation with them. The
		// comma-separated id string starts with the user's own id. Example: own id 7 with picks 12
		// and 30 gives "7,12,30".
		resultCode = RESULT_OK;
		// 将ID转化为详细数据返回
		List<WBPersonPO> allPersons = new ArrayList<WBPersonPO>();
		// 将UserID取出来，方便以后建立组
		final StringBuffer allPersonsIDS = new StringBuffer(String.valueOf(currentUserInfo.getCurrentIdentity().getId()));
		for (Map.Entry<String, ContactPeople> stringContactPeopleEntry : ids.entrySet()) {
			ContactPeople eachPerson = stringContactPeopleEntry.getValue();
			WBPersonPO simplePerson = new WBPersonPO();
			cloneContactToWBPerson(eachPerson, simplePerson);
			allPersons.add(simplePerson);
			allPersonsIDS.append(",").append(simplePerson.getId());
		}
		// 将这些人的缓存起来
		UserCache.getInstance().cachePersons(allPersons);

		// 判断是否是需要创建聊天
		if (isForConversation && !isInviteConversation) {
			// A single pick for a conversation is returned as a single-choice result, and the
			// caller opens the one-to-one chat.
			if (allPersons.size() == 1) {
				resultIntent.putExtra(SELECT_PEOPLE_FOR_CONVERSATION_RESULT_TYPE_KEY, SINGLE_CHOICE_RESULT_KEY);
				resultIntent.putExtra(SINGLE_CHOICE_RESULT_KEY, allPersons.get(0));
				setResult(resultCode, resultIntent);
				finish();
			} else {
				// A group conversation needs the network; without it the button is re-enabled and
				// nothing is sent.
				if (!MxKitUtils.isNetworkAvailable(MXContactsActivity.this)) {
					MxKitUtils.showToastText(MXContactsActivity.this, "网络状态不可用，请稍候重试", Toast.LENGTH_SHORT);
					isSelectBtnEnable = true;
				} else {
					String multiUser = allPersonsIDS.toString();
					firstloading.setVisibility(View.VISIBLE);
					// A successful creation only finishes the screen; a failure hides the spinner,
					// re-enables the button and reports the error.
					new ConversationApi().createConversationWithUsers(multiUser, new ToastCallBack(this) {
						@Override
						public void success(Object result) {
							finish();
							firstloading.setVisibility(View.GONE);
						}

						@Override
						public void failure(MXError error) {
							firstloading.setVisibility(View.GONE);
							isSelectBtnEnable = true;
							super.failure(error);
						}
					});
				}

			}

		} else {
			// Ordinary multi choice returns the list, echoes "callbackIndex" when the caller gave
			// one, and adds the group name in group mode.
			resultIntent.putExtra(MULTI_CHOICE_RESULT_KEY, (Serializable) allPersons);
			// 添加回调值
			String callBackIndex = getIntent().getStringExtra("callbackIndex");
			if (callBackIndex != null && !"".equals(callBackIndex)) {
				resultIntent.putExtra("callbackIndex", callBackIndex);
			}
			// 添加讨论组名字分享
			if (currentType == TYPE_CONTACT_MULTI_CHOICE_FORGROUP) {
				resultIntent.putExtra(NEW_GROUP_NAME_RESULT_KEY, new_group_name.getText().toString());
			}

			setResult(resultCode, resultIntent);
			finish();
		}

	}

	/**
	 * 处理图片文件
	 * @param shareUri
	 */
	private void sendShareImageContent(Uri shareUri) {
		// 获取图片，将图片转化为本地文件路径
		String imageUrl = null;
		if (shareUri.toString().startsWith("file://")) {
			imageUrl = MxKitUtils.compressAndSaveImage(shareUri.toString().replaceAll("file://", ""));
		} else if (shareUri.toString().startsWith("content://")) {
			Uri selectedImage = Uri.parse(shareUri.toString());
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);

			String picturePath = null;
			// An empty cursor leaves picturePath null, so nothing is sent for that Uri.
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				picturePath = cursor.getString(columnIndex);
			}

			if (picturePath != null && !"".equals(picturePath)) {
				imageUrl = MxKitUtils.compressAndSaveImage(picturePath);
			}
		}
		// Only an image that was compressed and saved becomes a message; otherwise the share flag
		// is reset so the screen stays usable.
		if (imageUrl != null) {
			// 自动新建自定义消息类型文件消息
			final ConversationMessage shareMessage = new ConversationMessage();
			if (mShareConversation != null) {
				shareMessage.setConversation_id(mShareConversation.getConversation_id());
			}

			shareMessage.setThumbnail_url("file://" + imageUrl);
			List<UploadFile> listFile = new ArrayList<UploadFile>();

			UploadFile uploadFile = new UploadFile(new File(imageUrl));
			// The upload is named after the current time, in milliseconds, with a .jpg suffix.
			uploadFile.setFileName(System.currentTimeMillis() + ".jpg");
			listFile.add(uploadFile);
			shareMessage.setUploadFiles(listFile);
			shareMessage.setCurrent_user_id(mShareConversation.getCurrent_user_id());
			shareMessage.setSender_id(mShareConversation.getCurrent_user_id());
			shareMessage.setCreated_at(String.valueOf(System.currentTimeMillis()));
			shareMessage.setMessageSendState(1);
			shareMessage.setMessage_type("image");
			shareMessage.setMessage_id(shareMessage.hashCode());

			if (mShareConversation != null) {

				handleLocalMessage(shareMessage, mShareConversation);
				// No result listener is passed here, unlike the text and link cases.
				ConversationMessageSender.getInstance().sendMessage(MXContactsActivity.this, mShareConversation, shareMessage);
			}
		} else {
			// 返回当前页面，重置标识位，无须弹出选人对话框
			isSendingShare = false;
		}
	}

	/**
	 * 将内容发送出去，无须再次弹出对话框提醒是否需要发送
	 */
	@SuppressWarnings("unchecked")
	final void sendShareMessage() {

		// Reads the attachment cached in UserCache and sets shareMessageCount to the number of
		// messages whose callbacks must arrive before the share counts as finished;
		// shareMessageSum restarts at 0.
		switch (shareContentType) {
			case 0:
				String shareMessageContent = (String) UserCache.getInstance().getAttachment();
				final ConversationMessage textShareMessage = new ConversationMessage();
				textShareMessage.setConversation_id(mShareConversation.getConversation_id());
				textShareMessage.setBody_text(shareMessageContent);
				textShareMessage.setCurrent_user_id(mShareConversation.getCurrent_user_id());
				textShareMessage.setSender_id(mShareConversation.getCurrent_user_id());
				textShareMessage.setCreated_at(String.valueOf(System.currentTimeMillis()));
				textShareMessage.setMessageSendState(1);
				textShareMessage.setMessage_type("text_message");
				textShareMessage.setMessage_id(textShareMessage.hashCode());

				shareMessageCount = 1;
				shareMessageSum = 0;
				handleLocalMessage(textShareMessage, mShareConversation);
				ConversationMessageSender.getInstance().sendReplyMessage(MXContactsActivity.this, mShareConversation, textShareMessage,
						shareMessageCallbBack);
				break;
			case 1:
				Uri shareUri = (Uri) UserCache.getInstance().getAttachment();
				shareMessageCount = 1;
				shareMessageSum = 0;
				sendShareImageContent(shareUri);
				break;
			case 2:
				List<Uri> shareUris = (List<Uri>) UserCache.getInstance().getAttachment();
				// One message per image. Example: 3 Uris set the count to 3, and the dialog
				// appears after the third callback.
				shareMessageCount = shareUris.size();
				shareMessageSum = 0;
				for (int i = 0; i < shareUris.size(); i++) {
					sendShareImageContent(shareUris.get(i));
				}
				break;

			case 4:

				final ConversationMessage shareMessage = new ConversationMessage();
				// The link is converted to its JSON form on the message before the message is
				// filled in.
				shareMessage.setShareLink(link);
				shareMessage.convertShareGraphJson();
				// A link is sent only when a share conversation exists.
				if (mShareConversation != null) {
					shareMessage.setConversation_id(mShareConversation.getConversation_id());
					shareMessage.setCurrent_user_id(mShareConversation.getCurrent_user_id());
					shareMessage.setSender_id(mShareConversation.getCurrent_user_id());
					shareMessage.setCreated_at(String.valueOf(System.currentTimeMillis()));
					shareMessage.setMessageSendState(1);
					shareMessage.setMessage_type("share_link");
					shareMessage.setMessage_id(shareMessage.hashCode());
					handleLocalMessage(shareMessage, mShareConversation);
					ConversationMessageSender.getInstance().sendConversationMessage(MXContactsActivity.this, mShareConversation, shareMessage,
							shareMessageCallbBack);
				}
				break;
		}

	}

	/**
	 * 返回本地单选人员
	 * @param contact
	 */
	final void sendSingleResult(ContactPeople contact) {
		// Returns one person as a WBPersonPO, caches it and closes the screen; "callbackIndex" is
		// echoed back only when the caller supplied a non-empty value.
		resultCode = RESULT_OK;
		WBPersonPO person = new WBPersonPO();
		cloneContactToWBPerson(contact, person);
		resultIntent.putExtra(SINGLE_CHOICE_RESULT_KEY, person);
		String callBackIndex = getIntent().getStringExtra("callbackIndex");
		if (callBackIndex != null && !"".equals(callBackIndex)) {
			resultIntent.putExtra("callbackIndex", callBackIndex);
		}

		UserCache.getInstance().cachePerson(person);
		setResult(resultCode, resultIntent);
		finish();
	}

	private void showCustomHeader() {
		// Attaches the external header before showing it in place of the default title bar.
		initHeaderView();
		customHeader.setVisibility(View.VISIBLE);
		defaultHeaderView.setVisibility(View.GONE);
	}

	final void showDefaultHeader() {
		customHeader.setVisibility(View.GONE);
		defaultHeaderView.setVisibility(View.VISIBLE);
		// Resets the title back button to plain handleBackKey; initSystemTitle calls this method
		// first and then installs its own listener.
		leftbutton = (ImageButton) findViewById(R.id.title_left_button);
		leftbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackKey();
			}
		});
	}

	final void showIndexBar() {
		// INVISIBLE keeps the bar in the layout so its height can be measured. Example: a height
		// of 540 gives 540 / 27 = 20 pixels per letter.
		indexBar.setVisibility(View.INVISIBLE);
		indexHeight = indexBar.getHeight() / indexData.length;
		if (indexHeight > 0) {
			indexBar.setVisibility(View.VISIBLE);
			getIndexView();
		} else {
			// 因为未知获取view的宽高在index_bar中均为0，为1秒后再试
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showIndexBar();
				}
			}, 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: contactManager and currentUserInfo are needed by
		// handleIntentData and initView, and requestWindowFeature has to run before initView calls
		// setContentView.
		super.onCreate(savedInstanceState);
		contactManager = MXUIEngine.getInstance().getContactManager();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentUserInfo = UserCache.getInstance().getUserAccount();
		// 处理传递进来的参数
		handleIntentData();
		// 初始化界面
		initStack();
		initView();

		// adapter 初始化
		service = new ContactApi();
		// The adapter holds allData and selectedIDs by reference, so in-place changes appear after
		// notifyDataSetChanged.
		adapter = new ContactListAdapter(MXContactsActivity.this, allData, currentType, selectedIDs);
		adapter.setForConversation(isForConversation);
		adapter.setHandler(new ContactListHandler(MXContactsActivity.this));
		// Set after handleIntentData, so the adapter gets the final, non-null disablePersonIDs
		// list.
		adapter.setDisablePersonIDs(disablePersonIDs);

		View contactListFootView = LayoutInflater.from(MXContactsActivity.this).inflate(R.layout.mx_list_divider_footer, null);
		// The footer row takes position allData.size(), which is why every click handler ignores
		// positions at or beyond that size.
		listView.addFooterView(contactListFootView);

		listView.setAdapter(adapter);

		// Starts with no department open so the breadcrumb is hidden before the first load.
		deptStack.clear();
		// 设置部门信息
		handleDepartmentTitle();

		initDataByCurrentState();
		handleViewStateChange();

		// 注册数据监听器
		IntentFilter filter = new IntentFilter();
		// A message refresh broadcast only redraws the visible rows; no data is reloaded.
		filter.addAction("com.welbefen.action.message.refresh");
		refreshBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				adapter.notifyDataSetChanged();
			}
		};
		this.registerReceiver(refreshBroadcastReceiver, filter); // 注册广播监听

		// 设置监听器
		shareMessageCallbBack = new ConversationMessageSender.FileProgressListener() {

			@Override
			public void onNewConversationSuccess(Conversation conversation) {
				// The draft conversation has been created on the server; it is the one to return to.
				mShareConversation = conversation;
				sendResult(0, null);
			}

			@Override
			public void onMessageReplySuccess() {
				sendResult(0, null);
			}

			@Override
			public void onMessageSendFail(MXError error) {
				sendResult(-1, null);
			}

			public void sendResult(int stateCode, ConversationMessage message) {
				// Each callback counts one message, success or failure alike. When the count
				// reaches shareMessageCount, the share is finished and either the confirm dialog
				// is shown or the screen closes with RESULT_OK.
				shareMessageSum++;
				if (shareMessageSum == shareMessageCount) {
					// 发送结果通知
					MXContactsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isNeedShareConfirm) {
								confirmSharedMessageDialog();
							} else {
								setResult(RESULT_OK);
								finish();
							}
						}
					});

				}
			}

			@Override
			public void onFileProgressUpdate(ConversationMessage m, FileUploadState fus) {

			}
		};

		// Registers the same callback object with the sender as its progress listener.
		ConversationMessageSender.getInstance().setProgressListener((ConversationMessageSender.FileProgressListener) shareMessageCallbBack);

	}

	/**
	 * 获取索引布局
	 */

	private void getIndexView() {

		// Builds one TextView per letter, each indexHeight pixels tall, so a touch's y position
		// maps straight to a letter.
		if (indexData != null) {
			indexBar.removeAllViews();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, indexHeight);
			for (int i = 0; i < indexData.length; i++) {
				TextView indexText = new TextView(MXContactsActivity.this);
				indexText.setLayoutParams(params);
				indexText.setPadding(0, 0, 0, 0);
				indexText.setTextSize(getResources().getDimensionPixelSize(R.dimen.mx_contact_sidebar_font_size));
				indexText.setText(indexData[i]);
				indexBar.addView(indexText);
			}

			indexBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					float sideIndexY = event.getY();
					// The touched letter is the y position divided by the letter height. Example:
					// y = 95 with 20-pixel letters gives index 4, "D".
					int currentIndex = (int) (sideIndexY / indexHeight);
					if (currentIndex >= 0 && currentIndex < indexData.length
							&& (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
						show_head_toast_text.setText(indexData[currentIndex]);
						show_head_toast_text.setVisibility(View.VISIBLE);
						// 跳转到该字母对应的第一项
						if (indexSelector.keySet().contains(indexData[currentIndex])) {
							// Jumps to the first row for that letter; letters with no people do
							// not move the list.
							listView.setSelection(indexSelector.get(indexData[currentIndex]));
						}
					} else {
						// Lifting the finger, or touching outside the letters, hides the overlay.
						show_head_toast_text.setVisibility(View.GONE);
					}
					return true;
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshBroadcastReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver refreshBroadcastReceiver;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is routed through handleBackKey, and its return value tells the system
				// whether the key was consumed.
				return handleBackKey();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Detaches from the contact manager while the screen is not in front, mirroring onResume.
		if (contactManager != null) {
			contactManager.clearContactsActivity();
			contactManager.setNetworkSwitchListener(null);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contactManager != null) {
			contactManager.setContactsActivity(this);
			// A network switch reported while the screen is in front closes the screen.
			contactManager.setNetworkSwitchListener(new MXUIEngine.NetworkSwitchListener() {
				@Override
				public void switchNetwork(int network_id) {
					if (MXContactsActivity.this != null) {
						MXContactsActivity.this.finish();
					}

				}
			});
		}
		// Without a current account or identity, the checks below are skipped.
		currentUserInfo = UserCache.getInstance().getUserAccount();
		if (currentUserInfo == null || currentUserInfo.getCurrentIdentity() == null) {
			return;
		}
		// 查看网络是否更换
		if (currentNetId != currentUserInfo.getCurrentIdentity().getNetwork_id()) {
			// The network changed while the screen was away, so its data is reloaded for the new
			// network.
			netWorkChange(currentNetId);
		}
		// 查看用户联系人数据是否更换，如果更改了,应该需要更新
		// 如果是在主界面并且状态已经改变，清除联系人所有界面到达主界面
		if (stateStack.peek() == CONTACT_STATE.MAIN && MxKitUtils.isContactRefresh(this, currentUserInfo.getCurrentIdentity().getId())) {

			// Changed contacts reset the screen to a fresh MAIN root. The refresh flag is cleared
			// afterwards so the reset happens only once per change.
			isDirectCompanySearch = false;
			stateStack.clear();
			stateStack.push(CONTACT_STATE.MAIN);
			deptStack.clear();
			handleDepartmentTitle();
			initDataByCurrentState();
			handleViewStateChange();
			MxKitUtils.clearContactRefresh(this, currentUserInfo.getCurrentIdentity().getId());
		}

	}

	/**
	 * 联系人列表处理监听器
	 */
	static class ContactListHandler extends Handler {

		/**
		 * Held weakly so a queued message does not keep a destroyed activity reachable; the check
		 * below drops messages once the screen is gone or finishing.
		 */
		private WeakReference<MXContactsActivity> mActivity;

		ContactListHandler(MXContactsActivity activity) {
			mActivity = new WeakReference<MXContactsActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			MXContactsActivity activity = mActivity.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// 列表项传来的人员，打开其详情
			if (message.obj instanceof ContactPeople) {
				// The adapter sends a person as message.obj to have their details opened.
				activity.loadPersonDetail(((ContactPeople) message.obj).getPerson_id());
			}
		}
	}

	/**
	 * 消息送结果监听器
	 */
	private ConversationMessageSender.SendResultListener shareMessageCallbBack = null;
	/**
	 * Number of send callbacks expected for the current share, set by sendShareMessage.
	 */
	int shareMessageCount = 0;
	/**
	 * Number of send callbacks received so far; the share finishes when it equals
	 * shareMessageCount.
	 */
	int shareMessageSum = 0;
	/**
	 * When true, MAIN shows companyData as COMPANY rows; it is cleared on entering COMPANY, on a
	 * network change and on a contact refresh.
	 */
	boolean isDirectCompanySearch = false;
	/**
	 * Guards the OK button against running twice; each path that stops without finishing sets it
	 * back to true.
	 */
	boolean isSelectBtnEnable = true;

	/**
	 * Replaced in handleIntentData by the caller's list when one is given; the adapter and the
	 * click handlers read the same instance.
	 */
	List<String> disablePersonIDs = new ArrayList<String>();
}
