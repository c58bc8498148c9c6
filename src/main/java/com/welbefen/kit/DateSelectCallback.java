/*
 * Receives the date string that DateTimePickerDialog's ok button builds from its wheels.
 */
package com.welbefen.kit;

public interface DateSelectCallback {
	void onDateSelected(String dateString);
}
