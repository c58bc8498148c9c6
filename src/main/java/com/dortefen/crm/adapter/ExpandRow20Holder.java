/*
 * Keeps the widgets ExpandAdapter looks up in the position 1 stage row, including its two
 * switches, with the adapter.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.crm.view.PSSwitch;

class ExpandRow20Holder {
	CheckBox checkBox;
	TextView phoneText;
	TextView companyNameText;
	PSSwitch companySwitch;
	PSSwitch phoneSwitch;
	TextView headerText;
	final ExpandAdapter adapter;

	ExpandRow20Holder(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}
}
