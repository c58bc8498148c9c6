/*
 * Keeps the widgets ExpandAdapter looks up in the position 2 stage row, including the city text,
 * with the adapter.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.crm.view.PlusOrSubView;

class ExpandRow40Holder {
	CheckBox checkBox;
	PlusOrSubView plusOrSubView;
	TextView cityText;
	EditText jobEdit;
	TextView headerText;
	final ExpandAdapter adapter;

	ExpandRow40Holder(ExpandAdapter expandAdapter) {
		this.adapter = expandAdapter;
	}
}
