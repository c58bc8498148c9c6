/*
 * Runs deferred UI work for StoreEditActivity on the thread that created it. Messages 1000 and
 * 1001 show or hide the circle row. Message 1002 opens the picker and dismisses the loading dialog
 * only if the picker opened.
 */
package com.dortefen.crm.model.house.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class StoreEditHandler extends Handler {
	final StoreEditActivity activity;

	StoreEditHandler(StoreEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			this.activity.districtLayout.setVisibility(View.VISIBLE);
			break;
		case 1001:
			this.activity.districtLayout.setVisibility(View.GONE);
			break;
		case 1002:
			if (this.activity.showPicker())
				this.activity.dismissLoadingDialog();
			break;

		}
	}
}
