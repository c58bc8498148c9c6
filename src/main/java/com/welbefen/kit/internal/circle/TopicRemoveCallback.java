/*
 * Applies a confirmed topic removal: the topic leaves sourceTopics, the list refreshes, the
 * thread's topics are set from sourceTopics, and the result becomes RESULT_OK. The screen stays
 * open.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

class TopicRemoveCallback extends ToastCallBack {

    final TopicChangeHandler handler;
    final TopicAttachmentPO topic;

    TopicRemoveCallback(TopicChangeHandler handler, Context context, boolean showDialog, String title,
            String message, TopicAttachmentPO topic) {
        super(context, showDialog, title, message);
        this.handler = handler;
        this.topic = topic;
    }

    @Override
    public void success(Object data) {
        // A null reply is treated as a failed removal and changes nothing.
        if (data != null) {
            handler.activity.sourceTopics.remove(topic);
            handler.activity.refreshList();
            handler.activity.message.getThreadVO().setTopics(handler.activity.sourceTopics);
            handler.activity.resultCode = Activity.RESULT_OK;
        }

    }
}
