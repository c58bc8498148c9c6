/*
 * Adds the text typed in the search box as a new topic. It sends adapterListener the same what-1
 * message that a list item click sends.
 */
package com.welbefen.kit.internal.circle;

import android.os.Message;
import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class TopicAddClickListener implements View.OnClickListener {

    final MessageTopicChangeActivity activity;

    TopicAddClickListener(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.searchInput.getText().toString().trim();
        // Blank or all-space input is ignored, because trim reduces it to an empty string.
        if (text != null && !"".equals(text)) {
            TopicAttachmentPO topic = new TopicAttachmentPO();
            topic.setName(text);
            Message msg = activity.adapterListener.obtainMessage(1, topic);
            activity.adapterListener.sendMessage(msg);
        }
    }
}
