package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a conversation row's avatar and name so recycled rows skip the view lookups.
 */
class ConversationViewHolder {

    final ConversationAdapter adapter;

    android.widget.ImageView avatarView;
    android.widget.TextView nameView;

    ConversationViewHolder(ConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
