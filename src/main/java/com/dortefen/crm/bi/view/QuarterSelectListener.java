/*
 * Quarter pick listener for FilterDateView that only logs the 1-based quarter, so index 2 logs 3.
 * It changes no view state.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.util.AppLogger;

class QuarterSelectListener implements ItemSelectListener {

	final FilterDateView dateView;

	QuarterSelectListener(FilterDateView fdv) {
		this.dateView = fdv;
	}

	public void onItemSelected(View view, int index, boolean isEnabled) {

		AppLogger.logErrorTag("QuarterSelectListener", (index+1)+"");
	}

}
