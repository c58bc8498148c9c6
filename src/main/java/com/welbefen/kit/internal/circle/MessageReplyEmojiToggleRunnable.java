/*
 * Runnable posted by the emoji toggle listener that flips the reply editor's smiley panel between
 * GONE and VISIBLE.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class MessageReplyEmojiToggleRunnable implements Runnable {

    final MessageReplyEmojiToggleListener parent;

    MessageReplyEmojiToggleRunnable(MessageReplyEmojiToggleListener parent) {

        this.parent = parent;
    }

    @Override
    public void run() {

        if (parent.activity.smileyPanel != null) {
            // Only GONE counts as hidden, so a panel that is INVISIBLE is also set to GONE.
            if (parent.activity.smileyPanel.getVisibility() == View.GONE) {
                parent.activity.smileyPanel.setVisibility(View.VISIBLE);
            } else {
                parent.activity.smileyPanel.setVisibility(View.GONE);
            }
        }
    }

}
