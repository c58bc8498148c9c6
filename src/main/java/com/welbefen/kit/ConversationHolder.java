/*
 * Caches a conversation row's name and avatar views so that a reused row skips findViewById.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class ConversationHolder {

    final ConversationAdapter2 adapter;
    TextView nameView;
    ImageView avatarView;

    ConversationHolder(ConversationAdapter2 adapter) {
        this.adapter = adapter;
    }

}
