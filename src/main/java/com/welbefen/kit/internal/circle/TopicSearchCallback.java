package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.List;

/**
 * Completes one search: decrements the in-flight counter, hides the loading bar when none remain
 * and appends results.
 */
class TopicSearchCallback extends ToastCallBack {

    final TopicSearchResultRunnable parent;

    TopicSearchCallback(TopicSearchResultRunnable parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        MessageTopicChangeActivity.counter--;
        // Only the last outstanding search hides the bar; e.g. two requests in flight leave it
        // visible after the first returns.
        if (MessageTopicChangeActivity.counter == 0) {
            parent.task.handler.activity.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Object data) {
        MessageTopicChangeActivity.counter--;
        if (MessageTopicChangeActivity.counter == 0) {
            parent.task.handler.activity.loadingBar.setVisibility(View.GONE);
        }
        if (data != null) {
            List<TopicAttachmentPO> topics = (List<TopicAttachmentPO>) data;
            if (topics != null && !topics.isEmpty()) {
                parent.task.handler.activity.sourceTopics.addAll(topics);
            }
        }
        // Refreshes even on null or empty data, so the list reflects the cleared sourceTopics.
        parent.task.handler.activity.refreshList();
    }
}
