/*
 * Caches the views of one FilterAdapter row so recycled rows skip lookups.
 */
package com.dortefen.crm.adapter;

import android.view.View;
import android.widget.TextView;

final class FilterHolder {
	TextView catalogText;
	TextView titleText;
	View line;
}
