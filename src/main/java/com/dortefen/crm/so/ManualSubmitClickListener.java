package com.dortefen.crm.so;

import android.view.View;

import com.dortefen.crm.R;

/**
 * Title bar submit: goes the same way as the form's submit button, validation first.
 */
class ManualSubmitClickListener implements View.OnClickListener {

	final SoManualActivity activity;

	ManualSubmitClickListener(SoManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onClick(activity.findViewById(R.id.so_manual_submit_btn));
	}
}
