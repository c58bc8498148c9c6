/*
 * Single-method callback that reports a state change as an integer type code.
 */
package com.dortefen.crm.receiver;

public interface StateCallback {
	public abstract void onStateChanged(int type);
}
