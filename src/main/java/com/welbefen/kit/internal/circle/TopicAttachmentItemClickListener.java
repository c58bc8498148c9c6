/*
 * Takes the clicked topic from displayedTopics, indexed by the row position. It posts the topic to
 * adapterListener as a what-1 message, the same path TopicAddClickListener uses for typed topics.
 */
package com.welbefen.kit.internal.circle;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class TopicAttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final MessageTopicChangeActivity activity;

    TopicAttachmentItemClickListener(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicAttachmentPO topic = activity.displayedTopics.get(position);
        Message msg = activity.adapterListener.obtainMessage(1, topic);
        activity.adapterListener.sendMessage(msg);
    }
}
