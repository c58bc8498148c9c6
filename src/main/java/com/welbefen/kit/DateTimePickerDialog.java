/*
 * Shows a dialog of cyclic wheels for year, month and day, plus hour and minute when isNeedTime is
 * set, starting at a given date or at the current time. onCreate fills each wheel with label
 * strings and selects the entry whose text equals the start date's field, formatted the same way.
 * The ok and cancel buttons share one ConfirmClickListener. It reads the wheels and the callback
 * straight from this dialog's fields, and the wheels are assigned only once onCreate has run.
 */
package com.welbefen.kit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.welbefen.kit.internal.common.view.cal.WheelView;

import java.util.Calendar;

public class DateTimePickerDialog extends Dialog {

	Context context;

	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	private String selectedDate;
	DateSelectCallback callback;

	/**
	 * 下限年份
	 */
	private int minYear = 1900;

	/**
	 * 上限年份
	 */
	private int maxYear = 2100;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * Set by the longer constructor; the shorter one keeps true, so the time wheels show by
	 * default.
	 */
	boolean isNeedTime = true;

	public DateTimePickerDialog(Context context, int theme, String title, String selectedDate, DateSelectCallback callback) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.selectedDate = selectedDate;
		this.callback = callback;
	}

	public DateTimePickerDialog(Context context, int theme, String title, String selectedDate, boolean isNeedTime, DateSelectCallback callback) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.selectedDate = selectedDate;
		this.callback = callback;
		this.isNeedTime = isNeedTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mx_calendar);
		TextView titleText = (TextView) findViewById(R.id.dialog_title);
		if (title != null) {
			titleText.setText(title);
		} else {
			// Without a title the dialog shows a default resource string.
			titleText.setText(R.string.mx_plx_selected_date);
		}

		Button ok = (Button) findViewById(R.id.ok);
		Button cancel = (Button) findViewById(R.id.cancel);
		ok.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		Calendar calendar = Calendar.getInstance();
		// A null or blank selectedDate leaves the calendar at the current time; otherwise the
		// parse pattern includes HH:mm only when time is wanted.
		if (selectedDate != null && selectedDate.trim().length() > 0) {
			if (isNeedTime) {
				calendar.setTime(MxKitUtils.parseDate(selectedDate, "yyyy年M月d日 HH:mm"));
			} else {
				calendar.setTime(MxKitUtils.parseDate(selectedDate, "yyyy年M月d日"));
			}
		}
		String dateSelect = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so March (2) becomes "3" plus the month suffix, the same
		// text as months[2].
		String monthSelect = String.valueOf(calendar.get(Calendar.MONTH) + 1) + context.getResources().getString(R.string.mx_calendar_month);
		String daySelect = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + context.getResources().getString(R.string.mx_calendar_day);
		// maxYear is exclusive: 2100 - 1900 gives 200 entries, 1900 through 2099. The loop
		// advances the minYear field itself, which ends at 2100.
		String[] dates = new String[maxYear - minYear];
		for (int i = 0; i < dates.length; i++) {
			dates[i] = String.valueOf(minYear);
			minYear = minYear + 1;
		}
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + context.getResources().getString(R.string.mx_calendar_month);
		}
		// The day wheel always has 31 entries, independent of the selected month.
		String[] days = new String[31];
		for (int i = 0; i < days.length; i++) {
			days[i] = (i + 1) + context.getResources().getString(R.string.mx_calendar_day);
		}

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		hourWheel = (WheelView) findViewById(R.id.hours);
		minuteWheel = (WheelView) findViewById(R.id.minute);
		yearWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);
		yearWheel.setAdapter(new StringWheelAdapter(dates));
		monthWheel.setAdapter(new StringWheelAdapter(months));
		dayWheel.setAdapter(new StringWheelAdapter(days));
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

		if (isNeedTime) {

			// 与下方两位数格式的选项一致
			String hourSelect = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
			String minuteSelect = String.format("%02d", calendar.get(Calendar.MINUTE));
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setCyclic(true);
			minuteWheel.setCyclic(true);
			String[] hours = new String[24];
			for (int i = 0; i < hours.length; i++) {
				hours[i] = String.format("%02d", i);
			}
			String[] minites = new String[60];
			for (int i = 0; i < minites.length; i++) {
				minites[i] = String.format("%02d", i);
			}
			hourWheel.setAdapter(new StringWheelAdapter(hours));
			minuteWheel.setAdapter(new StringWheelAdapter(minites));
			hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
			minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

			// Each hour sits at the index equal to its value, so hour 7 formatted as "07" is found
			// at index 7; a value not found leaves index 0.
			int hourI = 0;
			for (int i = 0; i < hours.length; i++) {
				if (hourSelect.equals(hours[i])) {
					hourI = i;
					break;
				}
			}
			int minI = 0;
			for (int i = 0; i < minites.length; i++) {
				if (minuteSelect.equals(minites[i])) {
					minI = i;
					break;
				}
			}

			hourWheel.setCurrentItem(hourI);
			minuteWheel.setCurrentItem(minI);
		} else {
			// Hidden wheels take no space, and ConfirmClickListener skips reading them when
			// isNeedTime is false.
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}

		// A year outside 1900 to 2099, such as 2100, matches no entry, so tempI stays 0 and the
		// wheel shows 1900.
		int tempI = 0;
		for (int i = 0; i < dates.length; i++) {
			if (dateSelect.equals(dates[i])) {
				tempI = i;
				break;
			}
		}
		int monthTagI = 0;
		for (int i = 0; i < months.length; i++) {
			if (monthSelect.equals(months[i])) {
				monthTagI = i;
				break;
			}
		}
		int dayTagI = 0;
		for (int i = 0; i < days.length; i++) {
			if (daySelect.equals(days[i])) {
				dayTagI = i;
				break;
			}
		}

		yearWheel.setCurrentItem(tempI);

		monthWheel.setCurrentItem(monthTagI);

		dayWheel.setCurrentItem(dayTagI);

	}

	/**
	 * Created during field initialization with this dialog, before any constructor body runs; it
	 * reads the dialog's fields only when clicked.
	 */
	View.OnClickListener clickListener = new ConfirmClickListener(this);
}
