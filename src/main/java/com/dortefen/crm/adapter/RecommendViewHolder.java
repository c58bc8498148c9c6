/*
 * Holds the four text views of one recommendation row, plus the adapter that created it.
 * RecommendOpportunityAdapter assigns the views right after building the holder and stores it as
 * the row's tag.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class RecommendViewHolder {
	
	public TextView theme;
	public TextView refreshTime;
	public TextView company;
	public TextView libraryType;
	final RecommendOpportunityAdapter adapter;
    RecommendViewHolder(RecommendOpportunityAdapter recommendadapter) {
        adapter = recommendadapter;
        theme = null;
        refreshTime = null;
        company = null;
        libraryType = null;
    }
   
}
