/*
 * Runs on the shared executor and only hands the search to the UI thread as a
 * TopicSearchResultRunnable, which counts the search and starts the request.
 */
package com.welbefen.kit.internal.circle;

class TopicSearchTask implements Runnable {

    final TopicSearchHandler handler;
    final String keyword;

    TopicSearchTask(TopicSearchHandler handler, String keyword) {
        this.handler = handler;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            handler.activity.runOnUiThread(new TopicSearchResultRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
