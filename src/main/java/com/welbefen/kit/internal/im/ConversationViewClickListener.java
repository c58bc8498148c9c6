/*
 * Exits the conversation when the view it is attached to is clicked, leaving all of the exit to
 * ConversationActivity.exitConversation.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class ConversationViewClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationViewClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.exitConversation();
    }
}
