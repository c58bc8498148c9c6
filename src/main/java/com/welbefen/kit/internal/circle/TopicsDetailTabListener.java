/*
 * Swaps the topic detail content when a tab is chosen. Tab 0 builds a message list for the topic,
 * and tab 1 builds its file list. Either one replaces what the content layout held, using the
 * shared params. Other indexes leave the content unchanged.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.widget.LinearLayout;

import com.welbefen.kit.internal.common.view.FileListView;
import com.welbefen.kit.internal.common.view.MessageListView;
import com.welbefen.kit.internal.common.view.OnTabSelectedListener;

class TopicsDetailTabListener implements OnTabSelectedListener {
	final TopicsDetailActivity activity;
	final LinearLayout.LayoutParams params;

	TopicsDetailTabListener(TopicsDetailActivity activity,
			LinearLayout.LayoutParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onTabSelected(View tab, int index) {
		// Both status views are reset first; each new list is handed them to show as its load
		// progresses.
		activity.noDataView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		switch (index) {
		case 0:
			// A new view and a fresh load are made on every selection, so choosing a tab again
			// reloads its data.
			activity.topicList = new MessageListView(
					activity, activity.loadingView, activity.noDataView);
			activity.topicList.loadMessages(activity.topicId,
					MessageQueryType.MESSAGE_QUERY_TYPE_ABOUT_TOPIC);
			activity.contentLayout.removeAllViews();
			activity.contentLayout.addView(activity.topicList, params);
			break;
		case 1:
			activity.detailView = new FileListView(activity, activity.loadingView, activity.noDataView);
			activity.detailView.loadTopicFiles(activity.topicId);
			activity.contentLayout.removeAllViews();
			activity.contentLayout.addView(activity.detailView, params);
			break;
		default:
			break;
		}
	}

}
