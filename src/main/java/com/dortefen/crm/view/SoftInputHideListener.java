package com.dortefen.crm.view;

/**
 * Asked by EditTextPreIme when the back key closes the keyboard.
 */
public interface SoftInputHideListener {

	/**
	 * False while the screen shows the panel that the keyboard belongs to.
	 */
	boolean getSoftState();

	/**
	 * Called when the keyboard is closed with back while getSoftState is false.
	 */
	void onSoftHidden();
}
