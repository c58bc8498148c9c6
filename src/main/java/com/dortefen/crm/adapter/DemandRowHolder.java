/*
 * Holds the views of the demand row YellowPagesAdapter builds at position 2, whose purpose,
 * industry and promote-time texts open pickers when tapped.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class DemandRowHolder { 
	
	final YellowPagesAdapter adapter;
	
	DemandRowHolder(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView cooperativePurpose;
	TextView promoteTime;
	TextView industry;
	TextView headerText;
	CheckBox checkBox;
	
}
