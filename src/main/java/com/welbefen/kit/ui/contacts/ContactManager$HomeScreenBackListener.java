package com.welbefen.kit.ui.contacts;

import android.content.Context;

/**
 * Lets the host intercept the contacts home screen's top-left back button.
 */
public interface ContactManager$HomeScreenBackListener {

	/**
	 * Called when the user triggers the back button on the home screen's top left corner.
	 * <p>
	 * Return true when the back event was consumed, false to let it continue.
	 * </p>
	 */
	public boolean onBack(Context context);
}
