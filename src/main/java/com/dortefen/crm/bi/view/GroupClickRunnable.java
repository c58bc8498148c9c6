/*
 * Carries out a click on the list's pressed group. The group click listener gets the first chance
 * to handle it; otherwise the group toggles between expanded and collapsed and becomes the
 * selected group.
 */
package com.dortefen.crm.bi.view;

class GroupClickRunnable implements Runnable {
	final FloatingGroupExpandableListView listView;

	GroupClickRunnable(FloatingGroupExpandableListView list) {
		this.listView = list;
	}

	public void run() {
		// If the listener returns true, the toggle and the selection are both skipped.
		boolean skipExpand = this.listView.onGroupClickListener != null && 
						 this.listView.onGroupClickListener.onGroupClick(this.listView, this.listView.pressedView, 
								 this.listView.pressedGroupPosition, this.listView.adapter.getGroupId(this.listView.pressedGroupPosition));
		if (!skipExpand) {
			if (this.listView.adapter.isGroupExpanded(this.listView.pressedGroupPosition))
				this.listView.collapseGroup(this.listView.pressedGroupPosition);
			else
				this.listView.expandGroup(this.listView.pressedGroupPosition);
			this.listView.setSelectedGroup(this.listView.pressedGroupPosition);
		}
	}
}
