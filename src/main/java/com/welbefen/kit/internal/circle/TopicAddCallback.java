/*
 * Handles the server's reply to adding a topic to the message's thread. The topic joins the
 * thread's saved topics unless it is already there, the result becomes RESULT_OK and the screen
 * finishes.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.List;

class TopicAddCallback extends ToastCallBack {

    final TopicChangeHandler handler;

    TopicAddCallback(TopicChangeHandler handler, Context context, boolean showDialog, String title, String message) {
        super(context, showDialog, title, message);
        this.handler = handler;
    }

    @Override
    public void success(Object data) {
        // A null reply changes nothing and leaves the screen open.
        if (data != null) {
            TopicAttachmentPO topic = (TopicAttachmentPO) data;
            List<TopicAttachmentPO> savedTopics = handler.activity.message.getThreadVO().getTopics();
            // contains compares by equals, so a topic equal to a saved one is not added twice.
            if (!savedTopics.contains(topic)) {
                savedTopics.add(topic);
                handler.activity.message.getThreadVO().setTopics(savedTopics);
            }
            handler.activity.resultCode = Activity.RESULT_OK;
            // Unlike the local add in TopicChangeHandler, this passes null and hands back no
            // topic, since the thread's list already holds it.
            handler.activity.finishWithTopic(null);
        }

    }

}
