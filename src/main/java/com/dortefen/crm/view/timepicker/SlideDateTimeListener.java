package com.dortefen.crm.view.timepicker;

import java.util.Date;

/**
 * Receives the date and time chosen in a SlideDateTimePicker, or its cancellation.
 */
public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);

	/**
	 * Called when the picker is closed without a choice; does nothing unless overridden.
	 */
	public void onDateTimeCancel() {
	}
}
