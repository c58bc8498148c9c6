/*
 * Handles a month pick in FilterDateView. A checked pick stores the 1-based month. Only when the
 * day layout is hidden does it also reload the day list for that month of selectedYear and cap the
 * selectable days. An unchecked pick shows a toast instead.
 */
package com.dortefen.crm.bi.view;

import android.view.View;

import com.dortefen.crm.bi.adapter.ItemSelectListener;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.util.DateUtil;

class MonthSelectListener implements ItemSelectListener {
	final FilterDateView owner;
	MonthSelectListener(FilterDateView view) {
		owner = view;
	}

	public void onItemSelected(View view, int index, boolean checked) {
		if (checked) {
			owner.selectedMonth = index + 1;
			AppLogger.logErrorTag("MouthSelectListener", owner.selectedMonth+"");
			if(owner.dayLayout.getVisibility()==View.GONE){
				final int n = DateUtil.daysInMonth(owner.selectedYear, index+1);
				if (n == 31)
					owner.dayAdapter.setItems(owner.DAYS_31);
				else if (n == 30)
					owner.dayAdapter.setItems(owner.DAYS_30);
				else if (n == 28)
					owner.dayAdapter.setItems(owner.DAYS_28);
				else if (n == 29)
					owner.dayAdapter.setItems(owner.DAYS_29);
				
				// Starts from the full cap of 31, so a cap from a previously picked month is
				// cleared.
				owner.dayAdapter.setLimit(31);
				// For the current year at or after the current month, the cap comes from the
				// stored BI update date, split on dashes. A third part of 20 gives a cap of 19. If
				// the split does not yield exactly three parts, today's day minus one is used.
				if(owner.selectedYear==DateUtil.getCurrentYear()&&(index + 1)>=DateUtil.getCurrentMonth()){
					String updateTime = PrefStore.getPreferences().getString(MisPrefSettings.BI_UPDATE_YMD.getId(), (String) MisPrefSettings.BI_UPDATE_YMD.getDefaultValue());
					String[] currentDay = updateTime.split("-");
					if(currentDay!=null&&currentDay.length==3)
						owner.dayAdapter.setLimit(Integer.parseInt(currentDay[2])-1);
					else
						owner.dayAdapter.setLimit(DateUtil.getCurrentDay()-1);
				}
			}
		} else {
			AppUtil.showToast(owner.getContext(), "不能大于当前月份", false);
		}
	}
}
