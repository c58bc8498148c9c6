/*
 * Starts loading the next page when the list comes to rest with its last row visible. This happens
 * only if paging is on and no search is running.
 */
package com.welbefen.kit.internal.circle;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CircleAtPersonScrollListener implements OnScrollListener {
	final CircleAtPersonActivity activity;

	CircleAtPersonScrollListener(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (activity.contactListView.getLastVisiblePosition() == activity.contactListView
					.getCount() - 1) {
				if (activity.loadingMore && !activity.loading) {
					activity.loadMore();
					// The flag is cleared right after the request, so further idle events at the
					// bottom don't ask for the same page again. The callbacks set it again.
					activity.loadingMore = false;
				}
			}
		}
	}
}
