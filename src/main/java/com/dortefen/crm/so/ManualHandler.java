package com.dortefen.crm.so;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 17 comes 8 s after a submit was sent without an answer: the loading dialog goes.
 */
class ManualHandler extends Handler {

	final SoManualActivity activity;

	ManualHandler(SoManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 17:
			activity.dismissLoadingDialog();
			Toast.makeText(activity, "网络连接超时，请重试", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
