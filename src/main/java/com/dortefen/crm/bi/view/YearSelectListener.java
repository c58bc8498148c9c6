/*
 * Handles a year pick in FilterDateView. The year is parsed from the clicked TextView's text and
 * stored as both the selected and the displayed year. Which caps change then depends on which of
 * the month, quarter and day layouts are visible. Earlier years are fully enabled, and the current
 * or a later year is capped at today's date.
 */
package com.dortefen.crm.bi.view;

import android.view.View;
import android.widget.TextView;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.DateUtil;

class YearSelectListener implements ItemSelectListener {
	final FilterDateView owner;

	YearSelectListener(FilterDateView view) {
		owner = view;
	}

	public void onItemSelected(View view, int index, boolean checked) {
		Integer year = Integer.valueOf(((TextView)view).getText().toString());
		owner.selectedYear = year;
		owner.displayedYear = year;
		// With the month layout hidden and the quarter and day layouts showing, only the quarter
		// cap changes.
		if(owner.monthLayout.getVisibility()==View.GONE&&owner.quarterLayout.getVisibility()==View.VISIBLE&&owner.dayLayout.getVisibility()==View.VISIBLE){
			if(year<DateUtil.getCurrentYear()){
				owner.quarterAdapter.setLimit(4);
			}else{
				owner.quarterAdapter.setLimit(DateUtil.getCurrentQuarter()-1);
			}
		}else if(owner.dayLayout.getVisibility()==View.GONE){
			if(year<DateUtil.getCurrentYear()){
				owner.dayAdapter.setLimit(31);
				owner.monthAdapter.setLimit(12);
			}else{
				owner.monthAdapter.setLimit(DateUtil.getCurrentMonth()-1);
				// getSelected() + 1 turns the 0-based selection into a month number, so selection
				// 2 is month 3. With no selection, -1 gives 0, which counts as an earlier month.
				if(owner.monthAdapter.getSelected()+1<DateUtil.getCurrentMonth())
					owner.dayAdapter.setLimit(31);
				else{
					String updateTime = PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), (String) MisPrefSettings.BI_UPDATE_YMD.getDefaultValue());
					String[] currentDay = updateTime.split("-");
					if(currentDay!=null&&currentDay.length==3)
						owner.dayAdapter.setLimit(Integer.parseInt(currentDay[2])-1);
					else
						owner.dayAdapter.setLimit(DateUtil.getCurrentDay()-1);
				}
			}				
		}else if(owner.quarterLayout.getVisibility()==View.GONE&&owner.dayLayout.getVisibility()==View.VISIBLE){
			if(year<DateUtil.getCurrentYear())
				owner.monthAdapter.setLimit(12);
			else
				owner.monthAdapter.setLimit(DateUtil.getCurrentMonth()-1);
		}
	}
}
