package com.dortefen.crm.bi.view;

/**
 * Told which slice of the sub-org pie chart was tapped.
 */
public interface OnPfmSelectListener {
	void onPfmItemClick(int position);
}
