/*
 * Click handler for a topic attachment in the message detail screen that opens the topic detail
 * screen with the attachment's id and name.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class TopicAttachmentClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;
    final TopicAttachmentPO attachment;

    TopicAttachmentClickListener(MessageDetailActivity activity, TopicAttachmentPO attachment) {

        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, TopicsDetailActivity.class);
        intent.putExtra("topic_id", this.attachment.getId());
        intent.putExtra("topic_name", this.attachment.getName());
        // FLAG_ACTIVITY_CLEAR_TOP reuses a topic detail screen already in this task and closes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }
}
