/*
 * Callback that reports a new integer value to its listener.
 */
package com.dortefen.crm.bi.adapter;

public interface ValueListener {
	public void onValueChanged(int value);
}
