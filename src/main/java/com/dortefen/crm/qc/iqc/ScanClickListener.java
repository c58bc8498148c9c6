/*
 * Title-bar click listener that opens CaptureActivity under request code 4098; IQCNormalActivity's
 * onActivityResult then hands the scanned text to ScaleResultTask.
 */
package com.dortefen.crm.qc.iqc;

import android.content.Intent;
import android.view.View;

import com.dortefen.crm.qc.code.activity.CaptureActivity;

class ScanClickListener implements android.view.View.OnClickListener {

	final IQCNormalActivity activity;

	ScanClickListener(IQCNormalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 4098);
	}
}
