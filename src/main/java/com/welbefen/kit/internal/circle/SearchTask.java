/*
 * Executor job that only hands a SearchLoadRunnable to the activity's UI thread, so the view
 * changes and the request start there; errors while posting are printed and dropped.
 */
package com.welbefen.kit.internal.circle;

class SearchTask implements Runnable {
  final SearchHandler handler;

  final String keyword;

  SearchTask(SearchHandler handler, String keyword) {
    this.handler = handler;
    this.keyword = keyword;
  }

  @Override
  public void run() {
    try {
      SearchLoadRunnable searchLoadLoadRunnable = new SearchLoadRunnable(this);
      this.handler.activity.runOnUiThread(searchLoadLoadRunnable);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
