/*
 * Holds the checkbox and header of the first row YellowPagesAdapter builds.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PendingRowHolder { 
	
	final YellowPagesAdapter adapter;
	
	PendingRowHolder(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	CheckBox checkBox;
	TextView headerText;
}
