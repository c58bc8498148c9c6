/*
 * Caches the avatar, name, join button and lock views of one group row, stored in the row's tag.
 */
package com.welbefen.kit;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    final GroupListAdapter adapter;
    ImageView avatar;
    TextView name;
    Button joinButton;
    ImageView lock;

    GroupViewHolder(GroupListAdapter adapter) {
        this.adapter = adapter;
    }
}
