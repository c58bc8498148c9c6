/*
 * Caches the thumbnail and checkbox of one GalleryAdapter cell for reuse on recycling.
 */
package com.welbefen.kit;

import android.widget.CheckBox;
import android.widget.ImageView;

public class MediaViewHolder {
	final GalleryAdapter adapter;
	ImageView thumb;
	CheckBox checkBox;

	public MediaViewHolder(GalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
