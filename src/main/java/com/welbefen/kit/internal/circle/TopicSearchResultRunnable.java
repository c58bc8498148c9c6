package com.welbefen.kit.internal.circle;

import android.view.View;

/**
 * Starts one search request on the UI thread and counts it as in flight.
 */
class TopicSearchResultRunnable implements Runnable {

    final TopicSearchTask task;

    TopicSearchResultRunnable(TopicSearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Incremented before the request so the callback's decrement can tell when all overlapping
        // searches have returned.
        MessageTopicChangeActivity.counter++;
        task.handler.activity.loadingBar.setVisibility(View.VISIBLE);
        // Results from earlier searches are dropped before the new request; each callback then
        // replaces the list with its results.
        task.handler.activity.sourceTopics.clear();
        task.handler.activity.topicLoader.autocompleteTopics(task.keyword, new TopicSearchCallback(this, task.handler.activity));

    }

}
