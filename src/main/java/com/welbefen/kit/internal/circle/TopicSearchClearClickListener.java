/*
 * Clears the topic search box and hides the empty view.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class TopicSearchClearClickListener implements View.OnClickListener {

    final MessageTopicChangeActivity activity;

    TopicSearchClearClickListener(MessageTopicChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyView.setVisibility(View.GONE);
        activity.searchInput.setText("");
        // With the counter at zero, replies from searches still in flight lower nothing and do not
        // hide the loading bar.
        MessageTopicChangeActivity.counter = 0;
    }
}
