/*
 * Shows and edits a conversation's settings from intent extras: the member list, the conversation
 * and a read-only flag. The member grid gets extra add and delete tiles when editable. Rename,
 * pin, notify, sync-to-contacts and leave rows are shown according to read-only, draft and
 * multi-user state. A read-only view only offers a button that opens the stored conversation.
 * Renames and pin toggles collect on changedConversation, which both Back paths return with
 * RESULT_OK. Member picks and renames come back through onActivityResult. onCreate must load
 * intent data before building views, because the views read conversation, readonly and peopleIds.
 */
package com.welbefen.kit.internal.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.ContactGridAdapter;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.bean.contact.IContact.ContactType;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.view.ConversationSettingGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConversationSettingActivity extends BaseActivity {

	/** 添加按钮的键值 **/
	public static int		ADD_ITEM_ID		= -10001;
	/** 删除按钮的键值 **/
	public static int		DELETE_ITEM_ID	= -10002;
	/** 显示成员信息的网格视图 **/
	private ConversationSettingGridView	gridView	= null;
	/** 左上角返回按钮视图 **/
	private ImageButton		leftButton		= null;
	/** 整个界面标题对象 **/
	private TextView		titleView		= null;

	/** 用户修改群名布局容器 **/
	private LinearLayout	nameLayout	= null;
	/** 用户设置的讨论组名称视图 **/
	private TextView		nameView	= null;
	/** 讨论组置顶操作布局容器 **/
	private LinearLayout	topLayout	= null;
	/** 讨论组置顶操作框 **/
	private CheckBox		topCheck	= null;
	/** 讨论组关闭/打开通知布局容器 **/
	private LinearLayout	notifyLayout;
	/** 讨论组关闭/打开通知操作框 **/
	CheckBox				notifyCheck;
	/** “同步至通讯录”布局容器 **/
	private LinearLayout	addContactLayout;
	/** “同步至通讯录”操作框 **/
	CheckBox				addContactCheck;
	/** “退出”布局视图 **/
	private LinearLayout	exitLayout			= null;
	/** “退出”视图 **/
	private TextView		exitView	= null;
	
	private Button		enterGroupButton	= null;
	/** 当前已经选择的和可以选择的联系人 **/
	List<ContactPeople>		peoples		= null;
	/** 已经选择的联系人编号 **/
	List<String>			peopleIds	= new ArrayList<String>();

	ContactGridAdapter		adapter		= null;

	ConversationApi			conversationService;
	
	/**
	 * When true, no tiles or toggles are set up and only the enter-group button is shown.
	 */
	private boolean readonly = false;
	
	/** 是否有修改 **/
	boolean changed = false;

	/**
	 * Set on the first rename or pin toggle to the same object as conversation, so later edits
	 * build up on one instance that is returned to the caller.
	 */
	Conversation changedConversation = null;
	
	Conversation conversation = null;
	
	int currentUserId = -999;

	/** 返回时的结果码 **/
	private int resultCode = RESULT_CANCELED;

	/** 返回时传递的数据 **/
	private Intent resultIntent = new Intent();

	/**
	 * 改变昵称按钮监听类
	 *
	 */
	class SettingChangeNameClickListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent changeNameIntent = new Intent(ConversationSettingActivity.this, ConversationSettingChangeNameActivity.class);
			// Request code 1007 is matched in onActivityResult to apply the returned name.
			changeNameIntent.putExtra("Conversation_id", conversation.getConversation_id());
			changeNameIntent.putExtra("Conversation_name", nameView.getText().toString());
			startActivityForResult(changeNameIntent, 1007);
		}

	}

	/**
	 * 退出讨论组按钮监听类
	 *
	 */
	class SettingLeaveGroupClickListener implements View.OnClickListener {

		public void onClick(View v) {
			LocalDataManager localDataManager = LocalDataManager.getInstance(ConversationSettingActivity.this);
			// Deletes the local conversation before the server request, so the local copy is gone
			// whatever the request's outcome.
			localDataManager.deleteConversation(conversation);
			conversationService.deleteConversation(conversation, new SettingExitCallback(ConversationSettingActivity.this, ConversationSettingActivity.this, true, "提示", "显在退出组群"));
		}

	}
	
	/**
	 * 移除成员
	 * 
	 * @param ids
	 * @param id
	 */
	final String removePerson(String[] ids, int id) {
		// Drops only the first grid entry with this person id; null entries are skipped.
		for (int j = 0; j < peoples.size(); j++) {
			if (peoples.get(j) != null && peoples.get(j).getPerson_id() == id) {
				peoples.remove(j);
				break;
			}
		}
		// Rebuilds the id list without id. For example, ids {"5","7","9"} with id 7 give "5,9,"
		// and then "5,9" after trimming. Every entry must parse as an int.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ids.length; i++) {
			if (id != Integer.parseInt(ids[i])) {
				sb.append(ids[i]).append(",");
			}
		}

		String personIdStr = sb.toString();
		// When every id is removed, the buffer is empty and nothing is trimmed, giving an empty
		// string.
		if (personIdStr.indexOf(",") != -1) {
			personIdStr = personIdStr.substring(0, personIdStr.length() - 1);
		}
		return personIdStr;
	}
	
	/**
	 * 把逗号分隔的成员编号转换成成员对象的列表
	 * 
	 * @param persons
	 */
	List<ContactPeople> parsePeoples(String persons) {
		// Returns null, not an empty list, for a null or empty string.
		List<ContactPeople> peoples = null;
		if (persons != null && !"".equals(persons)) {
			peoples = new ArrayList<ContactPeople>();
			String[] ids = persons.split(",");

			HashMap<String, WBPersonPO> caches = UserCache.getInstance().getPersons();
			for (int i = 0; i < ids.length; i++) {
				// Each id missing from the person cache adds a null entry, so the result keeps one
				// slot per id. For example, "3,8" with 8 uncached gives [person 3, null].
				WBPersonPO person = caches.get(ids[i]);
				ContactPeople people = null;
				if (person != null) {
					people = new ContactPeople(ContactType.PEOPLE);
					people.setAvatar_url(person.getAvatar_urlForDB());
					people.setPerson_id(person.getId());
					people.setPerson_name(person.getName());
					people.setRole_code(person.getRole_code());
				}
				peoples.add(people);
			}
		}

		return peoples;
	}

	/**
	 * 处理从Intent中传递过来的成员数据，加上“添加”和“删除”按钮
	 */
	private void loadIntentData() {
		// Runs before initViews, which reads conversation, readonly and peopleIds.
		currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
		peoples = (List<ContactPeople>)getIntent().getSerializableExtra("setting_org_peoples");
		for (int i=0;i<peoples.size();i++) {
			ContactPeople people = peoples.get(i);
			if (people != null) {
				peopleIds.add(String.valueOf(people.getPerson_id()));
			}
		}

		conversation = (Conversation)getIntent().getSerializableExtra("setting_org_conversation");
		readonly = getIntent().getBooleanExtra("setting_readonly", false);
		if (!readonly) {
			ContactPeople addPeople = new ContactPeople(ContactType.PEOPLE);
			addPeople.setPerson_id(ADD_ITEM_ID);
			peoples.add(addPeople);
			// The size here includes the add tile, so the delete tile needs at least two other
			// entries and the current user as creator. Two members plus the add tile make 3 and
			// show it; one member plus the add tile makes 2 and does not.
			if (peoples.size() > 2 && conversation.getCreator_id() == currentUserId) {
				ContactPeople deletePeople = new ContactPeople(ContactType.PEOPLE);
				deletePeople.setPerson_id(DELETE_ITEM_ID);
				peoples.add(deletePeople);
			}
		}
	}

	/**
	 * 查看用户资料
	 * 
	 * @param personId
	 */
	void openProfile(int personId) {
		MxKitUtils.openContactDetail(ConversationSettingActivity.this, personId);
	}

	/**
	 * 传递返回信息并关闭消息设置视图
	 * 
	 * @param conversation
	 */
	void finishWithConversation(Conversation conversation) {
		resultCode = Activity.RESULT_OK;
		// The caller receives RESULT_OK with the conversation under conversation_object.
		resultIntent.putExtra("conversation_object", conversation);
		setResult(resultCode, resultIntent);
		finish();
	}

	/**
	 * "返回"按钮监听类，有修改时带回修改后的会话
	 *
	 */
	class SettingBackClickListener implements View.OnClickListener {

		Activity activity;

		SettingBackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Same rule as the Back key: the conversation is returned only when something was
			// edited and recorded.
			if (changed && changedConversation != null) {
				finishWithConversation(changedConversation);
			} else {
				ConversationSettingActivity.this.finish();
			}
		}
	}

	/**
	 * 进入群聊。
	 *
	 */
	class SettingRefreshClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reloads the stored copy for this user; if none is stored, the click does nothing.
			Conversation uc = LocalDataManager.getInstance(ConversationSettingActivity.this).getConversation(conversation.getConversation_id(), currentUserId);
			if (uc != null) {
				openConversation(uc);
			}
		}
	}

	/**
	 * 更改收件箱项目置顶状态。
	 *
	 */
	class SettingReloadClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			toggleTop();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		this.setContentView(R.layout.mx_conversation_message_setting);
		gridView = (ConversationSettingGridView)this.findViewById(R.id.gridview);
		leftButton = (ImageButton)this.findViewById(R.id.title_left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new SettingBackClickListener(this));
		titleView = (TextView)this.findViewById(R.id.title_name);
		
		// The count comes from peopleIds, so the add and delete tiles are not counted.
		if (conversation.isMultiUser()) {
			StringBuffer sb = new StringBuffer(getString(R.string.mx_message_setting_title));
			sb.append("(").append(peopleIds.size()).append("人)");
			titleView.setText(sb.toString());
		} else {
			titleView.setText(R.string.mx_message_setting_title);
		}
		
		// Rename and leave are offered only for editable multi-user conversations.
		if (conversation.isMultiUser() && !readonly) {
			nameLayout = (LinearLayout)this.findViewById(R.id.conversatin_name_change_layout);
			nameLayout.setVisibility(View.VISIBLE);
			nameView = (TextView)this.findViewById(R.id.conversatin_name);
			if (conversation.getConversation_name() != null) {
				nameView.setText(conversation.getConversation_name());
			} else {
				nameView.setText(getString(R.string.mx_work_circle_setting_unname));
			}
			nameLayout.setOnClickListener(new SettingChangeNameClickListener());

			exitLayout = (LinearLayout)this.findViewById(R.id.exit_btn_layout);
			exitLayout.setVisibility(View.VISIBLE);
			exitView = (TextView)this.findViewById(R.id.exit_btn);
			exitView.setOnClickListener(new SettingLeaveGroupClickListener());
		}
		if (readonly) {
			enterGroupButton = (Button)this.findViewById(R.id.enter_group_conversation);
			LinearLayout ll = (LinearLayout)this.findViewById(R.id.enter_group_conversation_container);
			ll.setVisibility(View.VISIBLE);
			enterGroupButton.setOnClickListener(new SettingRefreshClickListener());
		} else {
			topLayout = (LinearLayout)this.findViewById(R.id.conversatin_top_layout);
			notifyLayout = (LinearLayout)this.findViewById(R.id.conversatin_notify_layout);
			// Drafts get neither the pin row nor the notify row, so topCheck and notifyCheck stay
			// unset for them.
			if (conversation.isDraft()) {
				topLayout.setVisibility(View.GONE);
				notifyLayout.setVisibility(View.GONE);
			} else {
				topLayout.setVisibility(View.VISIBLE);
				topCheck = (CheckBox)this.findViewById(R.id.conversatin_top_check);
				if (conversation.isTop()) {
					topCheck.setChecked(true);
				}
				topLayout.setOnClickListener(new SettingReloadClickListener());
				
				notifyLayout.setVisibility(View.VISIBLE);
				notifyCheck = (CheckBox)this.findViewById(R.id.conversatin_notify_check);
				notifyCheck.setChecked(conversation.isNotify());
				notifyLayout.setOnClickListener(new SettingNotifyToggleListener(this));
				
				if(conversation.isMultiUser()) {
					addContactLayout = (LinearLayout)this.findViewById(R.id.conversatin_add_contact_layout);
					addContactLayout.setVisibility(View.VISIBLE);
					addContactCheck = (CheckBox)this.findViewById(R.id.conversatin_add_contact_check);
					// Checked when the conversation state is above 1.
					addContactCheck.setChecked(conversation.getState() > 1);
					addContactLayout.setOnClickListener(new SettingStateToggleListener(this));
				}
			}
		}
	}
	
	void updateTitleCount(int count) {
		// Uses the same title format as initViews with the given count; for example, 4 appends
		// (4人).
		StringBuffer sb = new StringBuffer(getString(R.string.mx_message_setting_title));
		sb.append("(").append(count).append("人)");
		titleView.setText(sb.toString());
	}

	void openConversation(Conversation conversation){
		Intent conversationIntent = new Intent(ConversationSettingActivity.this, ConversationActivity.class);
		conversationIntent.putExtra("conversation_object", conversation);
		conversationIntent.putExtra("conversation_back", true);
		// CLEAR_TOP brings an existing ConversationActivity to the front of the task and closes
		// the screens above it.
		conversationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(conversationIntent);
	}
	
	final void toggleTop() {
		changed = true;
		if (changedConversation == null) {
			changedConversation = conversation;
		}
		LocalDataManager localDataManager = LocalDataManager.getInstance(ConversationSettingActivity.this);
		// The stored pin state is toggled first, then the checkbox is flipped to match, rather
		// than read from the checkbox.
		localDataManager.toggleConversationTop(changedConversation);
		topCheck.setChecked(!topCheck.isChecked());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that returns no data leaves everything unchanged.
		if (data != null) {
			switch (requestCode) {
				case 1007: {
					String changedName = data.getStringExtra("Conversation_name");
					// An empty name is ignored and leaves changed as it was.
					if (changedName != null && !"".equals(changedName)) {
						nameView.setText(changedName);
						changed = true;
						if(changedConversation == null){
							changedConversation = conversation;
						}
						changedConversation.setConversation_name(changedName);
					}
					break;
				}
				case 1006: {
					List<WBPersonPO> filterContacts = (List<WBPersonPO>)data.getSerializableExtra("multiChoiceResult");
					List<String> selectedPersons = new ArrayList<String>();
					for (int i = 0; i < filterContacts.size(); i++) {
						String id = String.valueOf(filterContacts.get(i).getId());
						// Only contacts that are not already members are kept.
						if (!peopleIds.contains(id)) {
							selectedPersons.add(id);
						}
					}
					if (!selectedPersons.isEmpty()) {
						// A draft is replaced by creating a conversation from the current user,
						// the new picks and the existing members. For example, current user 1,
						// existing [2] and new [3] give "1,3,2".
						if (conversation.isDraft()) {
							selectedPersons.addAll(peopleIds);
							StringBuffer personBuffer = new StringBuffer(String.valueOf(currentUserId));
							for(String addId : selectedPersons){
								personBuffer.append(",").append(addId);
							}
							conversationService.createConversationWithUsers(personBuffer.toString(), new SettingCreateGroupCallback(this, ConversationSettingActivity.this, true, "提示", "正在创建新群聊"));
						} else {
							// An existing conversation is sent only the new ids, and the same list
							// is passed to the callback.
							conversationService.inviteMembers(conversation.getConversation_id(),selectedPersons,new ConversationSettingLoadCallback(this, ConversationSettingActivity.this, true, "提示", "正在处理", selectedPersons));
						}
					}
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before loadIntentData and initViews so that every click handler finds it set.
		conversationService = new ConversationApi();
		loadIntentData();
		initViews();
		// The adapter shares the peoples list, tiles included, so later changes to it show after
		// notifyDataSetChanged.
		adapter = new ContactGridAdapter(this, peoples);
		adapter.setHandler(new ConversationSettingHandler(this));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		MxKitUtils.setConversationRefresh(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (changed && changedConversation != null) {
					finishWithConversation(changedConversation);
				} else {
					this.finish();
				}
				// The Back key is always consumed, whichever path closes the screen.
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}

	}

}
