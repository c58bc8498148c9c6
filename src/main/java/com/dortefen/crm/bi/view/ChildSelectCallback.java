package com.dortefen.crm.bi.view;

/**
 * Told that a child row without sub orgs was tapped.
 */
public interface ChildSelectCallback {
	void onChildSelected(int groupPosition, int childPosition);
}
