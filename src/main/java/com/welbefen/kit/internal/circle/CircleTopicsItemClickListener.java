/*
 * Opens the detail screen for the tapped topic, passing its id and name as extras. The position
 * indexes activity.topics directly, so the rows must line up one to one with that list.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class CircleTopicsItemClickListener implements OnItemClickListener {
	final CircleTopicsListActivity activity;

	CircleTopicsItemClickListener(CircleTopicsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TopicAttachmentPO topic = activity.topics.get(position);
		Intent i = new Intent(activity, TopicsDetailActivity.class);
		i.putExtra("topic_id", topic.getId());
		i.putExtra("topic_name", topic.getName());
		// CLEAR_TOP: if a detail activity is already in the task, the activities above it are
		// cleared instead of stacking a new copy on top.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);

	}

}
