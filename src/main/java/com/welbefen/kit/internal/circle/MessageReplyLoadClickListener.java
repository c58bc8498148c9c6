/*
 * Click handler that loads earlier replies for the detail screen through a fresh MessageService,
 * using the activity's reply thread id and first reply id.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.MessageService;

class MessageReplyLoadClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    MessageReplyLoadClickListener(MessageDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The loadingReplies flag blocks a second request while one is pending; the callback
        // clears it on failure.
        if (!activity.loadingReplies) {

            activity.loadingReplies = true;
            new MessageService().loadReplies(activity.replyThreadId, activity.firstReplyId, new MessageRepliesLoadCallback(MessageReplyLoadClickListener.this, activity));
        }
    }
}
