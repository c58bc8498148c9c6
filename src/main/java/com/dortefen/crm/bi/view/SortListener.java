package com.dortefen.crm.bi.view;

/**
 * Told to sort by a column (1 to 4 from the left), ascending or descending.
 */
public interface SortListener {
	void onSortAsc(int column);

	void onSortDesc(int column);
}
