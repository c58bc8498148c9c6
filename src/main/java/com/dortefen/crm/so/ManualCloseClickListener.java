package com.dortefen.crm.so;

import android.view.View;

/**
 * Title bar back: like the back key, offers to keep a changed form as a draft, else closes.
 */
class ManualCloseClickListener implements View.OnClickListener {

	final SoManualActivity activity;

	ManualCloseClickListener(SoManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.confirmSaveDraft()) {
			activity.finish();
		}
	}
}
