/*
 * Callback that receives the dialog and the time the user confirmed in it.
 */
package com.dortefen.crm.widget.dialog;

import java.util.Calendar;

public interface DateSliderCallback {

    public void onDateSelected(DateSliderDialog dialog, Calendar time);
}
