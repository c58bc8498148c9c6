/*
 * Lets the user pick one joined group and hands it back to the caller. populateGroups lists the
 * joined groups from UserCache and chooses the selection from the "groupId" extra, falling back to
 * the first group. The adapter receives that id to mark the selection. Pressing back calls
 * returnSelectedGroup, which puts selectedGroup under "group" in the result and finishes. The
 * title button and row clicks go to separate listener classes that receive this activity.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welbefen.kit.GroupSelectAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupSelectActivity extends BaseActivity {

	ImageButton titleLeftButton;
	TextView titleName;
	ListView listView;
	GroupSelectAdapter adapter;

	List<GroupPO> groups = new ArrayList<GroupPO>();
	GroupPO selectedGroup;

	/**
	 * Despite its name, selectedIndex holds a group id, not a list position; an extra of 12
	 * matches the key "12". With no extra and at least one group, the first group's id is chosen.
	 * With an extra that matches no key, selectedGroup stays null and the extra is returned
	 * unchanged.
	 */
	private int populateGroups() {
		int selectedIndex = this.getIntent().getIntExtra("groupId", -1);
		List<String> joinedGroupIds = UserCache.getInstance().getUserAccount().getCurrentIdentity().getJoined_groups();
		HashMap<String, GroupPO> cachedGroups = UserCache.getInstance().getGroups();
		for (String key : joinedGroupIds) {
			GroupPO group = cachedGroups.get(key);
			groups.add(group);
			if (selectedIndex != -1) {
				// Keys are parsed only when an extra was given, so a non-numeric key throws
				// NumberFormatException only in that case.
				if (selectedIndex == Integer.parseInt(key)) {
					selectedGroup = group;
				}
			}
		}

		if (selectedIndex == -1 && groups.size() > 0) {
			selectedIndex = groups.get(0).getId();
			selectedGroup = groups.get(0);
		}

		return selectedIndex;

	}

	void returnSelectedGroup() {
		Intent data = new Intent();
		data.putExtra("group", this.selectedGroup);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_group_select);
		titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
		titleLeftButton.setVisibility(View.VISIBLE);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(R.string.mx_sendto);

		titleLeftButton.setOnClickListener(new GroupSelectConfirmClickListener(this));

		listView = (ListView) findViewById(R.id.list);

		int selectedId = populateGroups();

		this.adapter = new GroupSelectAdapter(this, groups, selectedId);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new GroupSelectItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				this.returnSelectedGroup();

				// The activity is already finishing with its result, and the event is still
				// reported as not consumed.
				result = false;
			}
			break;
			default:
				result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
