/*
 * Caches a contact row's name, photo and checkbox icon views for reuse through the row's tag.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class LocalContactHolder {
    final LocalContactAdapter adapter;
    TextView nameView;
    ImageView photoView;
    ImageView selectIconView;

    LocalContactHolder(LocalContactAdapter adapter) {
        this.adapter = adapter;
    }
}
