package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;

import java.util.List;

/**
 * Completes one search: decrements the in-flight counter, hides the loading bar when none remain
 * and replaces the list with its results.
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
        // Only the last outstanding search hides the bar; e.g. two requests in flight leave it
        // visible after the first returns. A search abandoned when the box was cleared (counter
        // reset to 0) lowers nothing.
        if (MessageTopicChangeActivity.counter > 0 && --MessageTopicChangeActivity.counter == 0) {
            parent.task.handler.activity.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Object data) {
        if (MessageTopicChangeActivity.counter > 0 && --MessageTopicChangeActivity.counter == 0) {
            parent.task.handler.activity.loadingBar.setVisibility(View.GONE);
        }
        // Each reply replaces the list, so an older search still in flight when a newer one
        // cleared it adds nothing to the newer results.
        parent.task.handler.activity.sourceTopics.clear();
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
