/*
 * Handler for IQCDetailActivity that dismisses the activity's loading dialog when message 65280
 * arrives; it ignores any other message code.
 */
package com.dortefen.crm.qc.iqc;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {

	final IQCDetailActivity activity;

	DetailHandler(IQCDetailActivity iqcdetailactivity) {
		super();
		activity = iqcdetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 65280: {
			activity.dismissLoadingDialog();
		}
		default:
			break;
		}
	}
}
