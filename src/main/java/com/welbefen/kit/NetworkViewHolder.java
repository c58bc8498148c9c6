/*
 * Caches the avatar, name, join button and lock views of one external network row, stored in the
 * row's tag.
 */
package com.welbefen.kit;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NetworkViewHolder {
    final ExternalNetworkAdapter adapter;
    ImageView avatar;
    TextView name;
    Button joinButton;
    ImageView lock;

    NetworkViewHolder(ExternalNetworkAdapter adapter) {
        this.adapter = adapter;
    }
}
