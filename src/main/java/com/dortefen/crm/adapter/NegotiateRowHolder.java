/*
 * Holds the views of the negotiation row at position 3: editable visit count, money and version, a
 * tappable time text, a header and a checkbox.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

class NegotiateRowHolder { 
	
	final YellowPagesAdapter adapter;
	
	NegotiateRowHolder(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	EditText visitCount;
	EditText money;
	TextView timeEdit;
	EditText version;
	TextView headerText;
	CheckBox checkBox;
}
