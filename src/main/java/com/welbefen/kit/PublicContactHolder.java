/*
 * Caches a public contact row's name and avatar views, found once when the row is inflated.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class PublicContactHolder {

    final PublicContactAdapter adapter;
    TextView nameView;
    ImageView avatarView;

    PublicContactHolder(PublicContactAdapter adapter) {
        this.adapter = adapter;
    }

}
