/*
 * Click handler for the topic change screen that finishes it through finishWithTopic with a null
 * topic.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageTopicChangeClickListener implements View.OnClickListener {

    final MessageTopicChangeActivity activity;

    MessageTopicChangeClickListener(MessageTopicChangeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.finishWithTopic(null);
    }
}
