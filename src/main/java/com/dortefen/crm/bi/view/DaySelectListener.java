/*
 * Stores the picked day in FilterDateView as a 1-based value and logs it, so index 4 gives day 5.
 * The enabled flag is ignored.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.util.AppLogger;

class DaySelectListener implements ItemSelectListener {

	final FilterDateView dateView;

	DaySelectListener(FilterDateView fdv) {
		this.dateView = fdv;
	}

	public void onItemSelected(View view, int index, boolean isEnabled) {
		dateView.selectedDay = index + 1;
		AppLogger.logErrorTag("DaySelectListener",dateView.selectedDay+"");
	}

}
