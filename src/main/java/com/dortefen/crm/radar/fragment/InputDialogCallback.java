/*
 * Listener for RadarMapFragment's summary input dialog. Cancel only closes it. Confirm stores the
 * typed text as the fragment's note and shows the loading indicator. When the fragment reports its
 * location as ready, it also sends the outLeave request with parameters from buildRequestParams
 * and requestCallback as both response and error listener.
 */
package com.dortefen.crm.radar.fragment;

import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.widget.dialog.InputDialogListener;

class InputDialogCallback implements InputDialogListener {
	final RadarMapFragment fragment;

	InputDialogCallback(RadarMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDialogCancelled() {
		fragment.sumUpDialog.dismiss();
	}

	@Override
	public void onDialogConfirmed(String s) {
		fragment.sumUpDialog.dismiss();
		fragment.note = s;
		fragment.showLoading();
		if (fragment.isLocationReady()) {
			java.util.HashMap params = fragment.buildRequestParams();
			com.dortefen.crm.http.volley.ResponseListener responseListener = fragment.requestCallback;
			com.dortefen.crm.http.volley.ErrorListener errorListener = fragment.requestCallback;
			CrmApiRequests.outLeave(params, responseListener, errorListener);
		}
	}
}
