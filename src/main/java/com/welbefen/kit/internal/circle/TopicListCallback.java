/*
 * Receives the full topic list. Both outcomes hide the loading bar, and a successful reply
 * refreshes the list shown.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.List;

class TopicListCallback extends ToastCallBack {

    final MessageTopicChangeActivity activity;

    TopicListCallback(MessageTopicChangeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        activity.loadingBar.setVisibility(View.GONE);
        super.failure(error);
    }

    @Override
    public void success(Object data) {
        activity.loadingBar.setVisibility(View.GONE);
        if (data != null) {
            List<TopicAttachmentPO> topics = (List<TopicAttachmentPO>) data;
            if (topics != null && !topics.isEmpty()) {
                // Only a non-empty reply replaces the stored topics. An empty or null reply keeps
                // the previous topics, which refreshList then shows again.
                activity.sourceTopics.clear();
                activity.sourceTopics.addAll(topics);
            }
        }
        activity.refreshList();
    }

}
