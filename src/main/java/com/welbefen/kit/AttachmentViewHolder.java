/*
 * Caches one attachment cell's icon and play badge across view recycling.
 */
package com.welbefen.kit;

import android.widget.ImageView;

class AttachmentViewHolder {
	ImageView icon;
	ImageView playIcon;
	final AttachmentAdapter adapter;

	AttachmentViewHolder(AttachmentAdapter adapter) {
		this.adapter = adapter;
	}
}
