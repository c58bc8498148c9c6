package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one grid cell, kept in the cell's tag so they are not looked up again on
 * recycle.
 */
class ContactGridViewHolder {
    final ContactGridAdapter owner;
    ImageView avatarView;
    TextView nameView;
    TextView deleteView;

    ContactGridViewHolder(ContactGridAdapter owner) {
        this.owner = owner;
    }
}
