/*
 * Caches the avatar, name, remove button and admin badge views of one people grid cell, stored in
 * the cell's tag.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PeopleViewHolder {
    final ContactPeopleGridAdapter adapter;
    ImageView avatar;
    TextView name;
    TextView deleteButton;
    LinearLayout adminFlag;

    PeopleViewHolder(ContactPeopleGridAdapter adapter) {
        this.adapter = adapter;
    }
}
