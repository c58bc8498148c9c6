/*
 * Receives the call-state changes forwarded by CallStateListener, each with its state code and
 * number.
 */
package com.dortefen.crm.receiver;

public interface CallStateCallback {

	public abstract void onCallStateChanged(int state, String incomingNumber);

}
