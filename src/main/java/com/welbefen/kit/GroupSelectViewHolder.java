/*
 * Caches a group row's avatar, name, lock and checkmark views across view recycling.
 */
package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

class GroupSelectViewHolder {

	ImageView head;
	TextView name;
	ImageView lock;
	ImageView checkmark;
	final GroupSelectAdapter adapter;

	GroupSelectViewHolder(GroupSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
