/*
 * Handler that dismisses IQCNormalActivity's loading dialog on message 65280, which the activity
 * posts 30 seconds after each request; it ignores other codes.
 */
package com.dortefen.crm.qc.iqc;

import android.os.Handler;
import android.os.Message;

class NormalHandler extends Handler {
	
	final IQCNormalActivity activity;

	NormalHandler(IQCNormalActivity iqcnormalactivity) {
		super();
	    activity = iqcnormalactivity;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 65280:
			activity.dismissLoadingDialog();
			break;
		default:
			break;
		}
	}
}
