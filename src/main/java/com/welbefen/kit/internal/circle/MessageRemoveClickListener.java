/*
 * Click handler that reports the activity's current message, read at tap time, to its
 * messageRemoved method.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageRemoveClickListener implements View.OnClickListener {

    final MessageDetailActivity activity;

    MessageRemoveClickListener(MessageDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.messageRemoved(activity.message);
    }
}
