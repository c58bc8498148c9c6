/*
 * Handles a tap on one category row. It makes that row the only checked entry in the adapter's
 * shared map, reports a category number to the filter callback and redraws the list.
 */
package com.dortefen.crm.bi.adapter;

import android.view.View;

import java.util.Iterator;
import java.util.Set;

class FilterCategoryClickListener implements View.OnClickListener {

	final FilterCategoryAdapter adapter;
	private final int position;

	FilterCategoryClickListener(FilterCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Set<Integer> keySet = adapter.checkedStates.keySet();


		for (Iterator<Integer> iterator = keySet.iterator(); iterator.hasNext();) {
			int key = iterator.next();
			if (key == this.position) {
				adapter.checkedStates.put(key, true);
				// Rows 2 to 4 report a different number than their row: row 2 reports 4, row 3
				// reports 2 and row 4 reports 3. Rows 0 and 1 report themselves.
				int apiPosition = position;
				if (position == 2)
					apiPosition = 4;
				else if (position == 3)
					apiPosition = 2;
				else if (position == 4)
					apiPosition = 3;

				adapter.filterCallback.onCategorySelected(apiPosition);
			} else {
				adapter.checkedStates.put(key, false);
			}
		}
		// Redraws the list so getView repaints colors and checkboxes from the updated map.
		adapter.notifyDataSetChanged();
	}
}
