/*
 * Receives the result of a topic list load for the topics list activity, hiding its loading bar on
 * every outcome and updating the activity's loading flag and fetched topic list.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;

import java.util.List;

class CircleTopicsLoadCallback extends ToastCallBack {

    final CircleTopicsListActivity activity;

    CircleTopicsLoadCallback(CircleTopicsListActivity activity, Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {

        activity.loading = false;
        super.failure(error);
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void success(Object result) {

        activity.loadingBar.setVisibility(View.GONE);
        // A null result or a nonzero shared loadingCount drops the result without touching
        // fetchedTopics, and loading is cleared.
        if (result == null || CircleTopicsListActivity.loadingCount != 0) {
            activity.loading = false;
            return;
        }

        List list = (List) result;

        // A non-empty page is appended and applied, and loading is left true; an empty page sets
        // it false.
        if (!list.isEmpty()) {
            activity.fetchedTopics.addAll(list);
            activity.applyFetchedTopics();
            activity.loading = true;
        } else {
            activity.loading = false;
        }

    }
}
