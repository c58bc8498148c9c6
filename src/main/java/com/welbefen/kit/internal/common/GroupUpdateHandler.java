/*
 * Applies group membership changes to GroupActivity on the handler's thread, keyed by msg.what: 0
 * refreshes, 1 adds a joined group, 2 removes one by id, and 3 drops a group and shows just the
 * joined list. Any other value is ignored.
 */
package com.welbefen.kit.internal.common;

import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.internal.common.bean.GroupPO;

class GroupUpdateHandler extends Handler {
	final GroupActivity activity;

	GroupUpdateHandler(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		GroupPO group;
		switch (msg.what) {
		case 0:
			this.activity.adapter.notifyDataSetChanged();
			break;
		case 1:
			group = (GroupPO) msg.obj;
			this.activity.joinedGroups.add(group);
			this.activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			group = (GroupPO) msg.obj;
			for (int i = 0; i < this.activity.joinedGroups.size(); i++) {
				// Matches by id rather than by object and stops at the first match.
				if ((this.activity.joinedGroups.get(i)).getId() == group
						.getId()) {
					this.activity.joinedGroups.remove(i);
					break;
				}
			}

			this.activity.adapter.notifyDataSetChanged();
			break;
		case 3:
			group = (GroupPO) msg.obj;
			this.activity.allGroups.clear();
			// This removal uses List.remove(Object), so it depends on GroupPO equality, not on
			// ids.
			this.activity.joinedGroups.remove(group);
			this.activity.displayedGroups.clear();
			this.activity.displayedGroups.addAll(this.activity.joinedGroups);
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
