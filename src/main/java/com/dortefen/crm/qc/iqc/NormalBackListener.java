/*
 * Click listener that closes IQCNormalActivity through its finish(), which reports RESULT_OK.
 */
package com.dortefen.crm.qc.iqc;

import android.view.View;

class NormalBackListener implements android.view.View.OnClickListener {
	
	final IQCNormalActivity activity;

	NormalBackListener(IQCNormalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
