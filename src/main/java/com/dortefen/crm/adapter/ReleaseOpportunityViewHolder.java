/*
 * Holds the five text views of one release row and the adapter that made it. The constructor sets
 * four of the views to null; releaseTime starts null as a field default. All five are then filled
 * by ReleaseOpportunityAdapter.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class ReleaseOpportunityViewHolder {
	
    public TextView theme;
    public TextView refreshTime;
    public TextView company;
    public TextView progress;
    public TextView releaseTime;
    final ReleaseOpportunityAdapter adapter;
    ReleaseOpportunityViewHolder(ReleaseOpportunityAdapter releaseAdapter) {
        adapter = releaseAdapter;
        theme = null;
        refreshTime = null;
        company = null;
        progress = null;
    }
   
    
}
