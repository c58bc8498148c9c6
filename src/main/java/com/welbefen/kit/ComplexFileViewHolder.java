/*
 * Holds the view references of one ComplexFileAdapter row so they are looked up once at inflation
 * and reused when the row is recycled.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ComplexFileViewHolder {
	final ComplexFileAdapter adapter;
	ImageView thumbnail;
	TextView name;
	TextView size;
	TextView creator;
	TextView createDate;
	ImageView checkIcon;
	ImageView downloadedFlag;
	ProgressBar progressBar;

	ComplexFileViewHolder(ComplexFileAdapter adapter) {
		this.adapter = adapter;
	}
}
