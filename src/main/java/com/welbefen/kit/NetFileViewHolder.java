/*
 * Caches the view references of one NetFileAdapter row, including its check icon, for reuse on
 * recycling.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class NetFileViewHolder {
	final NetFileAdapter adapter;
	ImageView thumbnail;
	TextView name;
	TextView creator;
	TextView createDate;
	ImageView checkIcon;


	NetFileViewHolder(NetFileAdapter adapter) {
		this.adapter = adapter;
	}
}
