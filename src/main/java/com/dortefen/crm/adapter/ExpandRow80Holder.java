/*
 * Keeps the widgets ExpandAdapter looks up in the position 4 stage row, with the adapter that
 * built it.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.crm.view.PSSwitch;

class ExpandRow80Holder {
	CheckBox checkBox;
	PSSwitch contractSwitch;
	TextView timeText;
	TextView headerText;
	final ExpandAdapter adapter;

	ExpandRow80Holder(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}
}
