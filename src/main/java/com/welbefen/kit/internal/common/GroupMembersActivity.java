/*
 * Shows the members of one group, people and departments, in two grids, and applies the results of
 * adding members and renaming the group. onCreate reads the group name, id and public flag from
 * the intent and the current user id from UserCache. It then builds the views, binds grid adapters
 * to the people and departments lists, and asks GroupApi for the members. onActivityResult handles
 * request 1106 by filtering the chosen persons against memberIds and sending the rest as a
 * comma-joined id string. It handles request 1107 by applying a new group name and returning
 * need_reload to the caller. The value -999 marks an id that was not supplied.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.ContactPeopleGridAdapter;
import com.welbefen.kit.DepartmentGridAdapter;
import com.welbefen.kit.GroupApi;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.contact.ContactDepartment;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;
import com.welbefen.kit.internal.common.view.ConversationSettingGridView;
import com.welbefen.kit.internal.im.ConversationSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersActivity extends BaseActivity {

	private ImageButton titleLeftButton;
	private TextView titleName;
	TextView peopleLabel = null;
	ConversationSettingGridView peopleGridView = null;
	TextView deptLabel = null;
	ConversationSettingGridView deptGridView = null;

	LinearLayout groupNameChangeLayout = null;
	TextView groupNameView = null;
	LinearLayout exitBtnLayout = null;
	TextView exitBtn = null;
	LinearLayout deleteBtnLayout = null;
	TextView deleteBtn = null;

	ContactPeopleGridAdapter peopleAdapter;
	DepartmentGridAdapter deptAdapter;

	List<ContactPeople> people = new ArrayList<ContactPeople>();
	List<ContactDepartment> departments = new ArrayList<ContactDepartment>();
	List<String> memberIds = new ArrayList<String>();
	String groupName = null;

	/**
	 * Stays -999 when the intent has no group_id; loadGroupMembers then sends no request.
	 */
	int groupId = -999;

	boolean flagSettingsChanged = false;
	boolean flagPending = false;
	boolean isPublic = false;
	ProgressBar progressBar;
	int currentUserId = -999;
	GroupApi api;
	/**
	 * One shared intent, given need_reload when the name changes and passed to setResult so the
	 * caller sees it on return.
	 */
	Intent resultIntent = new Intent();

	private void openPersonProfile(int personId) {
		MxKitUtils.openContactDetail(this, personId);
	}

	/**
	 * A tap on a person of the people grid opens that person's profile.
	 */
	final void onPeopleItemClick(int gridIndex) {
		// Taps outside the list are ignored; for example, index 5 with five people opens nothing.
		if (gridIndex >= 0 && gridIndex < people.size()) {
			openPersonProfile(people.get(gridIndex).getPerson_id());
		}
	}

	/**
	 * Copies six fields from the person to the contact. The avatar comes from getAvatar_urlForDB,
	 * not from a display URL.
	 */
	final void copyPersonToContact(WBPersonPO person, ContactPeople contact) {
		contact.setPerson_id(person.getId());
		contact.setPerson_name(person.getName());
		contact.setAvatar_url(person.getAvatar_urlForDB());
		contact.setPinyin(person.getPinyin());
		contact.setRole_code(person.getRole_code());
		contact.setShort_pinyin(person.getShort_pinyin());

	}

	/**
	 * Returns null for a null or empty list. Otherwise it returns the ids joined by commas; for
	 * example, ids 3 and 7 build "3,7," and then become "3,7".
	 */
	private String joinPersonIds(List<WBPersonPO> persons) {
		String idsStr = null;
		if (persons != null && !persons.isEmpty()) {
			StringBuffer buffer = new StringBuffer();
			for (WBPersonPO contactPerson : persons) {
				buffer.append(contactPerson.getId()).append(",");
			}
			idsStr = buffer.toString();
			// Each append adds a comma, so for a non-empty list this always holds and strips the
			// trailing one.
			if (idsStr.indexOf(",") != -1) {
				idsStr = idsStr.substring(0, idsStr.length() - 1);
			}
		}

		return idsStr;

	}

	private void readIntentExtras() {
		groupName = this.getIntent().getStringExtra("group_name");
		groupId = this.getIntent().getIntExtra("group_id", -999);
		isPublic = this.getIntent().getBooleanExtra("is_public", false);
		currentUserId = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();
	}

	private void initViews() {
		setContentView(R.layout.mx_workcircle_group_setting);
		progressBar = (ProgressBar) findViewById(R.id.firstloading);

		peopleLabel = (TextView) findViewById(R.id.people_gridview_label);
		peopleGridView = (ConversationSettingGridView) findViewById(R.id.people_gridview);

		deptLabel = (TextView) findViewById(R.id.dept_gridview_label);
		deptGridView = (ConversationSettingGridView) findViewById(R.id.dept_gridview);

		titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
		titleLeftButton.setVisibility(View.VISIBLE);

		titleLeftButton.setOnClickListener(new GroupMembersCloseListener(this));

		titleName = (TextView) findViewById(R.id.title_name);
		// A null or empty name shows the unnamed-group string instead.
		if (groupName == null || "".equals(groupName)) {
			titleName.setText(R.string.mx_work_circle_setting_unname);
		} else {
			titleName.setText(groupName);
		}

		exitBtnLayout = (LinearLayout) findViewById(R.id.exit_btn_layout);
		exitBtn = (TextView) findViewById(R.id.exit_btn);
		deleteBtnLayout = (LinearLayout) findViewById(R.id.delete_btn_layout);
		deleteBtn = (TextView) findViewById(R.id.delete_btn);
		groupNameChangeLayout = (LinearLayout) findViewById(R.id.group_name_change_layout);
		groupNameView = (TextView) findViewById(R.id.group_name);

	}

	/**
	 * Returns the index of the first entry whose id equals the add or delete placeholder id from
	 * ConversationSettingActivity; if none matches, it returns the last index, which is -1 for an
	 * empty list.
	 */
	protected int findOwnerIndex(List<ContactPeople> people) {
		for (ContactPeople person : people) {
			if (person.getPerson_id() == ConversationSettingActivity.ADD_ITEM_ID
					|| person.getPerson_id() == ConversationSettingActivity.DELETE_ITEM_ID) {
				return people.indexOf(person);
			}
		}
		return people.size() - 1;
	}

	public void loadGroupMembers() {
		// Without a real group id the progress bar is not shown and no request is made.
		if (this.groupId != -999) {
			progressBar.setVisibility(View.VISIBLE);
			api.getGroupMembers(groupId, new GroupMembersCallback(this,
					GroupMembersActivity.this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
				case 1106: {
					@SuppressWarnings("unchecked")
					List<WBPersonPO> waitingAdd = (List<WBPersonPO>) data.getSerializableExtra("multiChoiceResult");
					List<WBPersonPO> filteredWaitingAdd = new ArrayList<WBPersonPO>();
					for (int index = 0; index < waitingAdd.size(); index++) {
						// memberIds stores ids as strings, so the numeric id is converted first;
						// for example, person 42 is dropped when "42" is already listed.
						String personId = String.valueOf(waitingAdd.get(index).getId());
						if (!memberIds.contains(personId)) {
							filteredWaitingAdd.add(waitingAdd.get(index));
						}
					}
					// No request is sent when every chosen person is already a member. The
					// callback receives the filtered list, not the raw selection.
					if (!filteredWaitingAdd.isEmpty())
						api.addGroupMembers(String.valueOf(groupId), joinPersonIds(filteredWaitingAdd),
								new AddMembersCallback(this, GroupMembersActivity.this,
										true, "提示", "正在处理", filteredWaitingAdd));

				}
					break;
				case 1107: {
					String result = data.getStringExtra("group_name");
					// A null or empty name from the rename screen leaves everything unchanged. The
					// people label is rebuilt from the size of memberIds.
					if (result != null && !"".equals(result)) {
						groupName = result;
						groupNameView.setText(groupName);
						peopleLabel.setText(getString(R.string.mx_work_circle_setting_people_label,
								memberIds.size()));
						resultIntent.putExtra("need_reload", true);
						setResult(BaseActivity.RESULT_OK, resultIntent);
					}
				}

					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = new GroupApi();
		readIntentExtras();

		// Must follow readIntentExtras, because initViews reads groupName to set the title.
		initViews();

		peopleAdapter = new ContactPeopleGridAdapter(this, people);
		peopleAdapter.setHandler(new GroupMembersHandler(this));
		peopleGridView.setAdapter(peopleAdapter);

		deptAdapter = new DepartmentGridAdapter(this, departments);
		deptGridView.setAdapter(deptAdapter);

		loadGroupMembers();

	}

}
