/*
 * Keeps the widgets ExpandAdapter looks up in the position 3 stage row, including the plan time
 * text, with the adapter.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.view.PSSwitch;

class ExpandRow60Holder {
	CheckBox checkBox;
	TextView headerText;
	PSSwitch intentSwitch;
	EditText moneyEdit;
	TextView timeText;
	EditText versionEdit;
	final ExpandAdapter adapter;

	ExpandRow60Holder(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}
}
