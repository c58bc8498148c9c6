/*
 * Click handler for the reply editor that hides the smiley panel, and does nothing when the panel
 * field is null.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageReplyHidePanelListener implements View.OnClickListener {

    final MessageReplyActivity activity;

    MessageReplyHidePanelListener(MessageReplyActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.smileyPanel != null) {

            activity.smileyPanel.setVisibility(View.GONE);
        }
    }
}
