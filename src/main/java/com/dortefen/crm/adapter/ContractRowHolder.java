/*
 * Holds the views of the contract row that YellowPagesAdapter builds at position 4: a switch, an
 * expected-time text, a header and a checkbox.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.crm.view.PSSwitch;

class ContractRowHolder { 
	
	final YellowPagesAdapter adapter;
	
	ContractRowHolder(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	PSSwitch contractBtn;
	TextView expectTime;
	TextView headerText;
	CheckBox checkBox;
}
