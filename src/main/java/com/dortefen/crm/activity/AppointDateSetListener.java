/*
 * Takes the date picked in the picker dialog, saves it on the activity as a "yyyy-MM-dd kk:mm"
 * string and shows that string in the activity's time text view.
 */
package com.dortefen.crm.activity;

import android.text.format.DateFormat;

import com.dortefen.crm.widget.dialog.DatePickerFragment;
import com.dortefen.crm.widget.dialog.DateSetListener;

import java.util.Calendar;
import java.util.Date;

class AppointDateSetListener implements DateSetListener {

	final AppointOppActivity activity;
	
	AppointDateSetListener (AppointOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePickerFragment dateFragment, Calendar calendar) {
		try {
			Date d = calendar.getTime();
			activity.appointTime = DateFormat.format("yyyy-MM-dd kk:mm", d)
					.toString();
			activity.appointTimeTv.setText(activity.appointTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
