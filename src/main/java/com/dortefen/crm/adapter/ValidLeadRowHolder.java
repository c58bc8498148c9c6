/*
 * Holds the views of the row at position 1: company name and phone texts, filled from the
 * adapter's BaseInfo, plus three switches, a header and a checkbox.
 */
package com.dortefen.crm.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.dortefen.crm.view.PSSwitch;

class ValidLeadRowHolder { 
	
	final YellowPagesAdapter adapter;
	
	ValidLeadRowHolder(YellowPagesAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView companyName;
	PSSwitch companySwitch;
	TextView phoneNumber;
	PSSwitch phoneSwitch;
	PSSwitch purposeSwitch;
	TextView headerText;
	CheckBox checkBox;
	
}
