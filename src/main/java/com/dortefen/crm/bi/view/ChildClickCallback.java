package com.dortefen.crm.bi.view;

/**
 * Told that the trend icon of a child row was tapped.
 */
public interface ChildClickCallback {
	void onTrendClick(int groupPosition, int childPosition);
}
