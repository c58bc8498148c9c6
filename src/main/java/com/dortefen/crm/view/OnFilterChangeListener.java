/*
 * Callback that takes a position index and a boolean changed flag.
 */
package com.dortefen.crm.view;

public interface OnFilterChangeListener {
	void onFilterChanged(int position, boolean isChanged);
}
