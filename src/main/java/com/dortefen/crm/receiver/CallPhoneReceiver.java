/*
 * Broadcast receiver that, for every action except a new outgoing call, registers its one listener
 * with the telephony service for call-state changes. The listener passes each change to the
 * callback set through setCallback.
 */
package com.dortefen.crm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallPhoneReceiver extends BroadcastReceiver {

	CallStateCallback callback = null;
	/**
	 * Created once per receiver and reused on every registration.
	 */
	private PhoneStateListener phoneStateListener = new CallStateListener(this);

	public void setCallback(CallStateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("action" + intent.getAction());

		// Outgoing-call broadcasts are skipped, and every other action starts listening.
		if (!intent.getAction().equals(
				Intent.ACTION_NEW_OUTGOING_CALL)) {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// 开始电话监听
			manager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

}
