/*
 * Holds the option TextView of one DictionaryAdapter row for reuse.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class DictionaryHolder {
	TextView optionText;
}
