/*
 * Adapts the platform phone-state listener to the receiver's callback, passing each state and
 * number straight through.
 */
package com.dortefen.crm.receiver;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
	final CallPhoneReceiver receiver;

	CallStateListener(CallPhoneReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// The callback is read when each event arrives, so it must be set on the receiver before
		// the first state change.
		receiver.callback.onCallStateChanged(state, incomingNumber);
	}
}
