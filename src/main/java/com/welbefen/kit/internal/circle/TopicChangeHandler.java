/*
 * Runs topic changes on the handler's thread: what 1 adds a topic and what 0 removes one. The
 * server call goes through topicLoader, and TopicAddCallback or TopicRemoveCallback handles its
 * outcome. Other what values are ignored.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class TopicChangeHandler extends Handler {

    final MessageTopicChangeActivity activity;

    TopicChangeHandler(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                TopicAttachmentPO topic = (TopicAttachmentPO) msg.obj;
                if (topic != null) {
                    // With no message there is no thread to update, so the chosen topic is handed
                    // straight back to the caller with RESULT_OK.
                    if (activity.message != null) {
                        activity.topicLoader.addThreadTopic(activity.message.getThreadVO().getId(), topic.getName(),
                                new TopicAddCallback(this, activity, true, "提示", "正在处理"));
                    } else {
                        activity.resultCode = Activity.RESULT_OK;
                        activity.finishWithTopic(topic);
                    }
                }
                break;

            case 0:
                topic = (TopicAttachmentPO) msg.obj;
                if (topic != null) {
                    // Removal requires activity.message, because the thread id comes from it.
                    activity.topicLoader.deleteThreadTopic(activity.message.getThreadVO().getId(), topic.getId(),
                            new TopicRemoveCallback(this, activity, true, "提示", "正在处理", topic));
                }
                break;

            default:
                break;
        }
    }

}
