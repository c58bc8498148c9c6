/*
 * Holds one grid item's avatar, delete button, unread count and nickname views, with its adapter.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
	ImageView avatarView;
	ImageView deleteButton;
	TextView unreadView;
	TextView nicknameView;
	final PublicGridAdapter adapter;
	GridItemHolder(PublicGridAdapter adapter) {
		this.adapter = adapter;
	}
}
