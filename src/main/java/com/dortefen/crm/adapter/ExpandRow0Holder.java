/*
 * Keeps the widgets of the position 0 stage row together with the adapter that built it.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ExpandRow0Holder {
	CheckBox checkBox;
	TextView headerText;
	final ExpandAdapter adapter;

	ExpandRow0Holder(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}
}
