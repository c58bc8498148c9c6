/*
 * Asks the activity for the next page of topics when the list comes to rest with its last row
 * visible, but only while activity.loading is true and the static loadingCount is 0; clearing
 * loading afterwards blocks further pages until the activity sets it true again.
 */
package com.welbefen.kit.internal.circle;

import android.widget.AbsListView;

class TopicsScrollListener implements AbsListView.OnScrollListener {

	final CircleTopicsListActivity activity;

	TopicsScrollListener(CircleTopicsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			int lastItem = activity.listView.getLastVisiblePosition();
			if((lastItem == activity.listView.getCount() -1) && (activity.loading) && (CircleTopicsListActivity.loadingCount == 0)){
				activity.loadMoreTopics();
				activity.loading = false;
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
