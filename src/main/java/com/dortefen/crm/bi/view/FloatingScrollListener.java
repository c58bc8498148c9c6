/*
 * Scroll listener installed on a FloatingGroupExpandableListView. It first forwards each event to
 * the list's own scroll listener, if one is set, and then refreshes the floating group header.
 */
package com.dortefen.crm.bi.view;

import android.widget.AbsListView;

class FloatingScrollListener implements AbsListView.OnScrollListener {
	final FloatingGroupExpandableListView listView;

	FloatingScrollListener(FloatingGroupExpandableListView list) {
		this.listView = list;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.listView.scrollListener != null) {
			this.listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// The header is updated only when floating is enabled, an adapter with at least one group
		// is attached and at least one row is visible. An empty list therefore never reaches
		// updateFloatingGroup.
		if ((this.listView.floatingEnabled) && (this.listView.adapter != null) && (this.listView.adapter.getGroupCount() > 0)
				&& (visibleItemCount > 0)) {
			FloatingGroupExpandableListView.updateFloatingGroup(this.listView, firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.listView.scrollListener != null)
			this.listView.scrollListener.onScrollStateChanged(view, scrollState);
	}
}
