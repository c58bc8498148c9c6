/*
 * Keeps the TrackOfRecord screen in step with the calendar. A day click relabels the day, reloads
 * that day's records behind a loading dialog, and shows the back-to-today button only for days
 * other than currentDate. A month scroll relabels the month, reloads its counts and redraws the
 * calendar, without a loading dialog.
 */
package com.dortefen.crm.model.trackof;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.view.compactcalendar.CompactCalendarView;

import java.util.Date;

class TrackOfCalendarListener implements CompactCalendarView.CompactCalendarViewListener {

	final TrackOfRecord trackOfRecord;

	TrackOfCalendarListener(TrackOfRecord record) {
		trackOfRecord = record;
	}

	@Override
	public void onDayClick(Date date) {
		trackOfRecord.dayText.setText(trackOfRecord.dayFormat.format(date));
		trackOfRecord.mainTask.loadTrackOfs(trackOfRecord.dateKeyFormat
				.format(date));
		trackOfRecord.showLoadingDialog(trackOfRecord.getResources().getString(
				R.string.loading_message));
		// Comparing yyyyMMdd keys ignores time of day, so any time on the same day as currentDate
		// counts as today and hides the button.
		if (trackOfRecord.dateKeyFormat.format(date).equals(
				trackOfRecord.dateKeyFormat
						.format(trackOfRecord.currentDate))) {
			trackOfRecord.backTodayBtn.setVisibility(View.INVISIBLE);
		} else {
			trackOfRecord.backTodayBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMonthScroll(Date firstDayOfNewMonth) {
		trackOfRecord.monthText.setText(trackOfRecord.monthFormat
				.format(firstDayOfNewMonth));
		// The yyyyMM key of the new month's first day selects which month's counts are loaded.
		trackOfRecord.monthTask.loadMonthCounts(trackOfRecord.monthKeyFormat
				.format(firstDayOfNewMonth));
		trackOfRecord.calendarView.invalidate();
	}
}
