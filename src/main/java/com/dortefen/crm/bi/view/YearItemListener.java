package com.dortefen.crm.bi.view;

import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.util.DateUtil;

class YearItemListener implements ItemSelectListener {
	
	final FilterDateViewNew dateView;

	YearItemListener(FilterDateViewNew fdvn) {
		this.dateView = fdvn;
	}

	@Override
	public void onItemSelected(View view, int index,boolean isEnabled) {
		// The radio is checked before the text is parsed. Text that is not an integer makes
		// Integer.valueOf throw.
		this.dateView.yearRadio.setChecked(true);
        Integer year = Integer.valueOf(((TextView)view).getText().toString());
        this.dateView.selectedYear = year;
        this.dateView.startYear = year;
        // Only years before the current one enable everything. The current or a later year caps
        // quarters at the current one and months at the initial one, e.g. initialMonth 5 allows
        // positions 0 to 4.
        if(year<DateUtil.getCurrentYear()){
        	this.dateView.quarterAdapter.setLimit(4);
        	this.dateView.dayAdapter.setLimit(31);
        	this.dateView.monthAdapter.setLimit(12);
        }else{
        	this.dateView.quarterAdapter.setLimit(DateUtil.getCurrentQuarter() - 1);
        	this.dateView.monthAdapter.setLimit(this.dateView.initialMonth - 1);
        	this.dateView.dayAdapter.setLimit(31);
        }

    	
    	// A new year clears month, quarter and day choices and scrolls both lists to the top, so
    	// no stale choice remains.
    	this.dateView.monthAdapter.setSelected(-1);
    	this.dateView.quarterAdapter.setSelected(-1);
    	this.dateView.dayAdapter.setSelected(-1);
    	this.dateView.monthListView.setSelection(0);
    	this.dateView.dayListView.setSelection(0);
	}

}
