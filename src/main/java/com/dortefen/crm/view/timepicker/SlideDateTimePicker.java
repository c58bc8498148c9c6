package com.dortefen.crm.view.timepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog to choose a date and a time, not before the minimum date; "确定" hands the choice to
 * the listener, "取消" or back reports a cancel.
 */
public class SlideDateTimePicker {

	private static final String TAG = "slide_date_time_picker";

	private final FragmentManager fragmentManager;
	private final SlideDateTimeListener listener;
	private final Date initialDate;
	private final Date minDate;
	private final boolean is24HourTime;

	private SlideDateTimePicker(Builder builder) {
		this.fragmentManager = builder.fragmentManager;
		this.listener = builder.listener;
		this.initialDate = builder.initialDate == null ? new Date() : builder.initialDate;
		this.minDate = builder.minDate;
		this.is24HourTime = builder.is24HourTime;
	}

	public void show() {
		PickerDialogFragment fragment = new PickerDialogFragment();
		fragment.picker = this;
		fragment.show(fragmentManager, TAG);
	}

	/**
	 * The dialog itself; a copy that the system re-creates without its picker closes at once.
	 */
	public static class PickerDialogFragment extends DialogFragment {
		SlideDateTimePicker picker;
		private boolean chosen;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			if (picker == null) {
				setShowsDialog(false);
				dismiss();
				return new Dialog(getActivity());
			}
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			final DatePicker datePicker = new DatePicker(getActivity());
			datePicker.setCalendarViewShown(false);
			final TimePicker timePicker = new TimePicker(getActivity());
			timePicker.setIs24HourView(picker.is24HourTime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(picker.initialDate);
			if (picker.minDate != null) {
				datePicker.setMinDate(Math.min(picker.minDate.getTime(), cal.getTimeInMillis()));
			}
			datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setMinute(cal.get(Calendar.MINUTE));
			layout.addView(datePicker);
			layout.addView(timePicker);
			return new AlertDialog.Builder(getActivity()).setView(layout)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Calendar chosenTime = Calendar.getInstance();
							chosenTime.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
									timePicker.getHour(), timePicker.getMinute(), 0);
							chosenTime.set(Calendar.MILLISECOND, 0);
							if (picker.minDate != null && chosenTime.getTime().before(picker.minDate)) {
								chosenTime.setTime(picker.minDate);
							}
							chosen = true;
							if (picker.listener != null) {
								picker.listener.onDateTimeSet(chosenTime.getTime());
							}
						}
					}).setNegativeButton("取消", null).create();
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			if (!chosen && picker != null && picker.listener != null) {
				picker.listener.onDateTimeCancel();
			}
		}
	}

	/**
	 * Sets up a SlideDateTimePicker.
	 */
	public static class Builder {
		private final FragmentManager fragmentManager;
		private SlideDateTimeListener listener;
		private Date initialDate;
		private Date minDate;
		private boolean is24HourTime;

		public Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			this.initialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}

		public Builder setIs24HourTime(boolean is24HourTime) {
			this.is24HourTime = is24HourTime;
			return this;
		}

		public SlideDateTimePicker build() {
			return new SlideDateTimePicker(this);
		}
	}
}
