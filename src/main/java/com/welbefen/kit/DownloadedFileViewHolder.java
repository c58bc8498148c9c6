/*
 * Caches the view references of one DownloadedFileAdapter row for reuse when the row is recycled.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadedFileViewHolder {
	final DownloadedFileAdapter adapter;
	ImageView thumbnail;
	TextView name;
	TextView creator;
	TextView createDate;


	DownloadedFileViewHolder(DownloadedFileAdapter adapter) {
		this.adapter = adapter;
	}
}
