/*
 * Option handler for one message in the detail screen. The add and remove topic options both open
 * the topic change screen with request code 0, and the favourite option toggles the message's
 * bookmark.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;

import com.welbefen.kit.MessageOptionListener;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

class MessageTopicOptionListener implements MessageOptionListener {

    final MessageDetailActivity activity;

    final MessagePO message;

    MessageTopicOptionListener(MessageDetailActivity activity, MessagePO message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void addTopicOption() {

        Intent intent = new Intent(activity, MessageTopicChangeActivity.class);
        // current_page_type sets the screen's mode: 0 here and 1 in removeTopicOption, with the
        // message passed under message_key in both.
        intent.putExtra("current_page_type", 0);
        intent.putExtra("message_key", message);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void favOption() {

        MxKitUtils.toggleBookmark(activity, this.message, activity);
    }

    @Override
    public void removeTopicOption() {

        Intent intent = new Intent(activity, MessageTopicChangeActivity.class);
        intent.putExtra("current_page_type", 1);
        intent.putExtra("message_key", message);
        activity.startActivityForResult(intent, 0);
    }
}
