/*
 * Turns a debounced search key into work. A blank key reloads the full topic list; any other key
 * queues a TopicSearchTask on the shared executor.
 */
package com.welbefen.kit.internal.circle;

import android.os.Handler;
import android.os.Message;

class TopicSearchHandler extends Handler {

    final MessageTopicChangeActivity activity;

    TopicSearchHandler(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String key = (String) msg.obj;
        if (key == null || key.trim().length() == 0) {
            activity.loadTopics();
        } else {
            MessageTopicChangeActivity.executor.submit(new TopicSearchTask(this, key));
        }
    }

}
