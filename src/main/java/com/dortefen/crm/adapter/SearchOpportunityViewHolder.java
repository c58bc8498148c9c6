/*
 * Caches the four text views of one search-result row for SearchOpportunityAdapter's view reuse.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class SearchOpportunityViewHolder {

	TextView theme = null;
	TextView refreshTime = null;
	TextView company = null;
	TextView libraryType = null;
	
}
