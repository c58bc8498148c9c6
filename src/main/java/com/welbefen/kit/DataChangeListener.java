package com.welbefen.kit;

/**
 * Callback fired after a menu changes local data, so the caller can reload.
 */
public interface DataChangeListener {
	
	public void updateDataAfterChange();

}
