/*
 * Error callback for a RadarMain4InChargeFragment request: on any failure it writes the same
 * placeholder text into both the national and city rank views, matching what MonthlyPfmListener
 * shows for a missing rank.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;

class InChargeErrorListener implements ErrorListener {
	final RadarMain4InChargeFragment fragment;

	InChargeErrorListener(RadarMain4InChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		fragment.countryRankTextView.setText("\u6682\u65E0");
		fragment.cityRankTextView.setText("\u6682\u65E0");
	}
}
