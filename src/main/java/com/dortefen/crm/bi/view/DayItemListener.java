/*
 * Handles a day pick in FilterDateViewNew. A disabled day only shows a toast. An enabled day
 * switches the view to day mode, clears the quarter selection and stores the day.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

class DayItemListener implements ItemSelectListener {
	final FilterDateViewNew dateView;

	DayItemListener(FilterDateViewNew fdvn) {
		this.dateView = fdvn;
	}

	@Override
    public void onItemSelected(View view, int index, boolean isEnabled) {

        if (!isEnabled) {
            AppUtil.showToast(dateView.getContext(), "不能大于当前日期", false);
            return;
        }
        this.dateView.dayRadio.setChecked(true);
        this.dateView.quarterAdapter.setSelected(-1);
        // Positions are 0-based and days are 1-based, so index 0 stores day 1 and index 30 stores
        // day 31.
        this.dateView.selectedDay = (index + 1);
        AppLogger.logErrorTag("DaySelectListener",this.dateView.selectedDay+"");
    }
}
