/*
 * Handles a month pick in FilterDateViewNew. An enabled pick stores the 1-based month, switches to
 * month mode and clears the quarter and day selections. It then loads a day list sized for that
 * month of startYear and caps the selectable days. A disabled pick only shows a toast.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;

class MonthItemListener implements ItemSelectListener {
	final FilterDateViewNew dateView;

	MonthItemListener(FilterDateViewNew fdvn) {
		this.dateView = fdvn;
	}

	@Override
	public void onItemSelected(View view, int index,boolean isEnabled) {
		if(isEnabled){
			this.dateView.selectedMonth = (index + 1);
			AppLogger.logErrorTag("MouthSelectListener",this.dateView.selectedMonth+"");
			this.dateView.monthRadio.setChecked(true);
			this.dateView.quarterAdapter.setSelected(-1);
			this.dateView.dayAdapter.setSelected(-1);
			final int n = DateUtil.daysInMonth(this.dateView.startYear, index+1);
			// A day count outside 28 to 31 leaves the current day list unchanged.
			if (n == 31)
				this.dateView.dayAdapter.setItems(FilterDateViewNew.DAYS_31);
			else if (n == 30)
				this.dateView.dayAdapter.setItems(FilterDateViewNew.DAYS_30);
			else if (n == 28)
				this.dateView.dayAdapter.setItems(FilterDateViewNew.DAYS_28);
			else if (n == 29)
				this.dateView.dayAdapter.setItems(FilterDateViewNew.DAYS_29);
			
			// The cap is first reset to 31, so a cap left by an earlier month does not carry over.
			this.dateView.dayAdapter.setLimit(31);
			// Within the initial year, a month at or after initialMonth caps the days at
			// initialDay minus one. For example, initialDay 15 gives a limit of 14.
			if(this.dateView.startYear==this.dateView.initialYear&&(index + 1)>=this.dateView.initialMonth){
				this.dateView.dayAdapter.setLimit(this.dateView.initialDay - 1);
			}
		}else{
			AppUtil.showToast(this.dateView.getContext(), "不能大于当前月份", false);
		}
	}
}
