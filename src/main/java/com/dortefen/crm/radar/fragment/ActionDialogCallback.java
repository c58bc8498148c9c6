/*
 * Listener for RadarMapFragment's client selection dialog. Cancel only dismisses the dialog. The
 * nearby option opens NearbyCustomerActivity for a result under request code 101, carrying the
 * fragment's current coordinates plus its address, opportunity uid, sign id and serial number, and
 * then dismisses the dialog.
 */
package com.dortefen.crm.radar.fragment;

import android.content.Intent;

import com.dortefen.crm.radar.activity.NearbyCustomerActivity;
import com.dortefen.crm.widget.dialog.ActionDialogListener;

class ActionDialogCallback implements ActionDialogListener {
	final RadarMapFragment fragment;

	ActionDialogCallback(RadarMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelClick() {
		fragment.selectClientDialog.dismiss();
	}

	@Override
	public void onNearbyClick() {
		Intent intent = new Intent(fragment.getActivity(),
				NearbyCustomerActivity.class);
		intent.putExtra("lat", fragment.getCurrentLatLng().latitude);
		intent.putExtra("lon", fragment.getCurrentLatLng().longitude);
		// A null field leaves its extra out of the intent instead of storing null, so only the two
		// coordinates are always present.
		if (fragment.addressText != null) {
			intent.putExtra("address", fragment.addressText);
		}
		if (fragment.searchOpp != null) {
			intent.putExtra("oppId", fragment.searchOpp.getUid());
		}
		if (fragment.signId != null) {
			intent.putExtra("signId", fragment.signId);
		}
		if (fragment.serialNumber != null) {
			intent.putExtra("serialNumber", fragment.serialNumber);
		}
		fragment.startActivityForResult(intent, 101);
		fragment.selectClientDialog.dismiss();
	}
}
