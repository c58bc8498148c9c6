package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the three views of a grid cell so recycled cells skip the findViewById lookups.
 */
class OcuOwnerViewHolder {

    final OcuOwnerAdapter adapter;

    android.widget.ImageView deleteButton;
    android.widget.ImageView avatarView;
    android.widget.TextView nameView;

    OcuOwnerViewHolder(OcuOwnerAdapter adapter) {
        this.adapter = adapter;
    }
}
