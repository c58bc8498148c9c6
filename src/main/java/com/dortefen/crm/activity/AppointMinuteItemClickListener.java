/*
 * Handles a tap in the minute list: closes the minute dialog, stores the chosen entry on the
 * activity, and shows it followed by the minute string resource.
 */
package com.dortefen.crm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dortefen.crm.R;

class AppointMinuteItemClickListener implements AdapterView.OnItemClickListener {

	final AppointOppActivity activity;

	AppointMinuteItemClickListener(AppointOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.minuteDialog.dismiss();
		// position is used as a direct index into minuteList, so the list's order must match the
		// order the dialog shows its items in.
		activity.selectedMinute = activity.minuteList.get(position);
		activity.minuteTv.setText(activity.selectedMinute
				+ activity.getString(R.string.minute));
	}
	
}
