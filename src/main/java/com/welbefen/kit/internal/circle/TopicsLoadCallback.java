/*
 * Callback for the full topic load that hides the loading bar and hands results to the activity.
 * Only a non-empty list replaces fetchedTopics and sets loading to true; a null or empty reply
 * leaves fetchedTopics as it was, sets loading to false and still calls applyFetchedTopics.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

import java.util.List;

class TopicsLoadCallback extends ToastCallBack {

  final CircleTopicsListActivity activity;

  TopicsLoadCallback(CircleTopicsListActivity activity, Context context) {
    super(context);
    this.activity = activity;
  };

  @Override
  public void failure(MXError error) {
    // Failure clears loading and hides the bar before the base class reports the error.
    activity.loading = false;
    activity.loadingBar.setVisibility(View.GONE);
    super.failure(error);
  }

  @Override
  public void success(Object data) {

    activity.loadingBar.setVisibility(View.GONE);
    if (data != null) {
      List topics = (List) data;
      if (topics != null && !topics.isEmpty()) {
        activity.fetchedTopics.clear();
        activity.fetchedTopics.addAll(topics);
        activity.loading = true;
      } else {
        activity.loading = false;
      }
    } else {
      activity.loading = false;
    }
    activity.applyFetchedTopics();
  }

}
