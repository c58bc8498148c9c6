/*
 * Handler that routes each search keyword: null or blank text reloads the full topic list on the
 * activity, anything else is submitted as a SearchTask to the activity's shared executor.
 */
package com.welbefen.kit.internal.circle;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
  final CircleTopicsListActivity activity;

  SearchHandler(CircleTopicsListActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    String keyword = (String) msg.obj;

    if (keyword == null || keyword.trim().length() == 0) {
      activity.loadTopics();
    } else {
      CircleTopicsListActivity.executor.submit(new SearchTask(this, keyword));
    }
  }
}
