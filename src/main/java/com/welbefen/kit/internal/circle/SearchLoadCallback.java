package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

import java.util.List;

class SearchLoadCallback extends ToastCallBack {
  final SearchLoadRunnable runnable;

  SearchLoadCallback(SearchLoadRunnable runnable, Context context) {
    super(context);
    this.runnable = runnable;
  }

  @Override
  public void failure(MXError error) {
    super.failure(error);
    // Failure also lowers the count, so a failed request does not leave the bar showing forever; a
    // request abandoned when the search was cleared (count reset to 0) lowers nothing.
    if (CircleTopicsListActivity.loadingCount > 0 && --CircleTopicsListActivity.loadingCount == 0) {
      runnable.task.handler.activity.loadingBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void success(Object o) {
    if (CircleTopicsListActivity.loadingCount > 0 && --CircleTopicsListActivity.loadingCount == 0) {
      runnable.task.handler.activity.loadingBar.setVisibility(View.GONE);
    }
    // Each reply replaces the list, so an older search still in flight when a newer one cleared it
    // adds nothing to the newer results.
    runnable.task.handler.activity.fetchedTopics.clear();

    if (o != null) {
      List topics = (List) o;
      if (topics != null && !topics.isEmpty()) {
        runnable.task.handler.activity.fetchedTopics.addAll(topics);
      }
    }
    // loading is reset and the list is re-applied even when no topics came back.
    runnable.task.handler.activity.loading = false;
    runnable.task.handler.activity.applyFetchedTopics();
  }
}
