/*
 * Groups the four text views of an appointment row; all start null until assigned.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class AppointmentViewHolder {
	TextView theme = null;
	TextView companyName = null;
	TextView progress = null;
	TextView timeLeft = null;
}
