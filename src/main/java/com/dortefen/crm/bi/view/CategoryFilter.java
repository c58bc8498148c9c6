package com.dortefen.crm.bi.view;

/**
 * Told which entry of the performance category list was picked (0-based position).
 */
public interface CategoryFilter {
	void onCategorySelected(int position);
}
