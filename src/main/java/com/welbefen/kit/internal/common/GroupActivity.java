/*
 * Shows the user's groups in one list with two tabs, all groups and joined groups, by refilling a
 * single shared list from two cached lists. onCreate wires the views, binds the adapter to
 * displayedGroups and calls refreshGroupList. For the all-groups tab, refreshGroupList either
 * starts a remote fetch through GroupApi or copies the cached allGroups. For the joined tab it
 * copies joinedGroups, which is built from the user cache's joined ids looked up in its group map.
 * The tab, close, load and update classes each receive this activity and reach its package-visible
 * fields.
 */
package com.welbefen.kit.internal.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbefen.kit.GroupApi;
import com.welbefen.kit.GroupListAdapter;
import com.welbefen.kit.R;
import com.welbefen.kit.UserCache;
import com.welbefen.kit.internal.BaseActivity;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;
import com.welbefen.kit.internal.common.view.TabSwitcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupActivity extends BaseActivity {

	private TabSwitcher groupListSwitcher;
	private ImageButton titleLeftButton;
	private TextView titleName;
	private ListView listView;
	GroupListAdapter adapter;
	ProgressBar progressBar;

	GroupListType listType = GroupListType.ALL_GROUP;
	List<GroupPO> displayedGroups = new ArrayList<GroupPO>();
	List<GroupPO> joinedGroups = new ArrayList<GroupPO>();
	List<GroupPO> allGroups = new ArrayList<GroupPO>();
	private GroupApi api;
	private Handler handler = null;
	OnTabSelectedListener tabChangeListener = new GroupTypeSelectListener(this);

	/**
	 * Builds the list in the order of the current identity's joined ids, with one entry per id
	 * taken from the cached group map.
	 */
	private List<GroupPO> loadJoinedGroups() {
		List<GroupPO> result = new ArrayList<GroupPO>();
		List<String> joinedGroupIds = UserCache.getInstance().getUserAccount().getCurrentIdentity().getJoined_groups();
		HashMap<String, GroupPO> groups = UserCache.getInstance().getGroups();
		for (String key : joinedGroupIds) {

			result.add(groups.get(key));
		}
		return result;
	}

	public void refreshGroupList() {
		progressBar.setVisibility(View.VISIBLE);
		// displayedGroups is the instance handed to the adapter in onCreate, so it is cleared and
		// refilled in place; replacing it would detach the adapter from the data.
		displayedGroups.clear();
		adapter.setListType(listType);
		switch (listType) {
			case ALL_GROUP:
				if (allGroups.isEmpty()) {
					// The progress bar is left visible here; what happens when the fetch finishes
					// is up to GroupLoadCallback.
					api.getAllGroups(new GroupLoadCallback(this, GroupActivity.this));
				} else {
					displayedGroups.addAll(allGroups);
					adapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
				}
				break;
			case JOINED_GROUP:
				// This tab never fetches and shows whatever joinedGroups holds at this moment.
				displayedGroups.addAll(joinedGroups);
				adapter.notifyDataSetChanged();
				progressBar.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_group);
		api = new GroupApi();
		titleLeftButton = (ImageButton) findViewById(R.id.title_left_button);
		titleName = (TextView) findViewById(R.id.title_name);
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setOnClickListener(new GroupCloseListener(this));

		titleName.setText(R.string.mx_group_list);

		groupListSwitcher = (TabSwitcher) findViewById(R.id.group_list_switcher);
		groupListSwitcher.setTabSelectionListener(tabChangeListener);

		listView = (ListView) findViewById(R.id.list);

		progressBar = (ProgressBar) findViewById(R.id.firstloading);

		handler = new GroupUpdateHandler(this);

		this.adapter = new GroupListAdapter(this, displayedGroups);
		adapter.setHandler(handler);

		listView.setAdapter(adapter);

		// This runs before joinedGroups is filled; with the default ALL_GROUP type the first
		// refresh does not read joinedGroups.
		refreshGroupList();

		// The emptiness check keeps any groups already present from being added a second time.
		if (joinedGroups.isEmpty())
			joinedGroups.addAll(loadJoinedGroups());

	}

	public enum GroupListType {
		ALL_GROUP, JOINED_GROUP
	}

}
