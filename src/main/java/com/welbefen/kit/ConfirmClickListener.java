/*
 * Handles the date dialog's ok and cancel buttons. Ok joins the current wheel texts into one
 * string, hands it to the dialog's callback and then closes the dialog; cancel just closes it.
 */
package com.welbefen.kit;

import android.view.View;
import android.widget.Toast;

import org.joda.time.IllegalFieldValueException;

class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(DateTimePickerDialog dateTimePickerDialog) {
		this.dialog = dateTimePickerDialog;
	}

	final DateTimePickerDialog dialog;

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.ok) {
			String year = dialog.yearWheel.getCurrentItemText();
			String month = dialog.monthWheel.getCurrentItemText();
			String day = dialog.dayWheel.getCurrentItemText();

			if (dialog.isNeedTime) {
				String hours = dialog.hourWheel.getCurrentItemText();
				String minute = dialog.minuteWheel.getCurrentItemText();
				try {
					// The year wheel text is bare digits, while month and day texts already end
					// with their suffixes, so only the year suffix is added here; with time, hour
					// and minute are joined as HH:mm.
					dialog.callback.onDateSelected(year + dialog.context.getResources().getString(R.string.mx_calendar_year) + month + day + " " + hours + ":" + minute);
				} catch (IllegalFieldValueException e) {
					MxKitUtils.showToastText(dialog.getContext(), "时间格式错误，请重新选择", Toast.LENGTH_SHORT);
					return;
				}
			} else {
				try {
					dialog.callback.onDateSelected(year + dialog.context.getResources().getString(R.string.mx_calendar_year) + month + day);
				} catch (IllegalFieldValueException e) {
					MxKitUtils.showToastText(dialog.getContext(), "时间格式错误，请重新选择", Toast.LENGTH_SHORT);
					return;
				}
			}
			dialog.dismiss();
		} else if (id == R.id.cancel) {
			dialog.dismiss();
		}

	}
}
