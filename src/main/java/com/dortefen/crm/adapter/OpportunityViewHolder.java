package com.dortefen.crm.adapter;

import android.widget.TextView;

/**
 * Caches opportunity row views for AppointmentOpportunityAdapter.
 */
class OpportunityViewHolder {
	
    public TextView releaseTime;
    public TextView theme;
    public TextView refreshTime;
    public TextView company;
    public TextView libraryType;
    final AppointmentOpportunityAdapter adapter;
    /**
     * releaseTime is not set here; it starts null as a field, and the adapter fills it.
     */
    OpportunityViewHolder(AppointmentOpportunityAdapter mainadapter) {
        adapter = mainadapter;
        theme = null;
        refreshTime = null;
        company = null;
        libraryType = null;
    }
}
