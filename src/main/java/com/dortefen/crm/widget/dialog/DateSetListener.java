package com.dortefen.crm.widget.dialog;

import java.util.Calendar;

/**
 * Receives the date and time chosen in a DatePickerFragment.
 */
public interface DateSetListener {

    void onDateSet(DatePickerFragment dateFragment, Calendar calendar);
}
