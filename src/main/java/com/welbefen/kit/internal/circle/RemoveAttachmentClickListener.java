/*
 * Removes one topic entry from the new-message screen. Both its view leaves topicContainer and its
 * topic leaves the topics list, so the two stay in step.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class RemoveAttachmentClickListener implements View.OnClickListener {

    final NewMessageActivity activity;
    final View               itemView;
    final TopicAttachmentPO  topic;

    RemoveAttachmentClickListener(NewMessageActivity activity, View itemView, TopicAttachmentPO topic) {
        this.activity = activity;
        this.itemView = itemView;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        activity.topicContainer.removeView(itemView);
        activity.topics.remove(topic);
    }
}
