/*
 * Click listener that closes the given IQCDetailActivity by calling its finish().
 */
package com.dortefen.crm.qc.iqc;

import android.view.View;

class DetailBackListener implements android.view.View.OnClickListener {

	final IQCDetailActivity activity;

	DetailBackListener(IQCDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
