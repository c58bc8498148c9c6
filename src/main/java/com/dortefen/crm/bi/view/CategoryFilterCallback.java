package com.dortefen.crm.bi.view;

/**
 * Told the date confirmed in the date filter, with its type: 1 day, 2 month, 3 quarter, 4 year.
 */
public interface CategoryFilterCallback {
	void onDateFilterSelected(String date, int dateType);
}
