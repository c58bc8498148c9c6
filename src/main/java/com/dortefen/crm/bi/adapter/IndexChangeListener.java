/*
 * Callback interface that reports a newly chosen integer index to its listener.
 */
package com.dortefen.crm.bi.adapter;

public interface IndexChangeListener {

	public void onIndexChanged(int index);
}
