/*
 * Handler that finishes the call-center activity on any message it receives, whatever its what
 * code or contents.
 */
package com.dortefen.crm.activity;

import android.os.Handler;
import android.os.Message;

class CallCenterCloseHandler extends Handler {

	final CallCenterActivity activity;
	
	CallCenterCloseHandler(CallCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finish();
	}
	
}
