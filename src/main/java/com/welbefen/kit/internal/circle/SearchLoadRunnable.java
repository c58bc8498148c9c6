/*
 * UI-thread step of a search: it raises the shared loading count, shows the bar, clears the
 * current topics and starts the autocomplete request whose SearchLoadCallback lowers the count
 * again.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class SearchLoadRunnable implements Runnable {
  final SearchTask task;

  SearchLoadRunnable(SearchTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    CircleTopicsListActivity.loadingCount++;
    task.handler.activity.loadingBar.setVisibility(View.VISIBLE);
    task.handler.activity.fetchedTopics.clear();
    SearchLoadCallback callback = new SearchLoadCallback(this, this.task.handler.activity);
    task.handler.activity.topicApi.autocompleteTopics(task.keyword, callback);
  }

}
