/*
 * Holds the settings for the contacts home screen, namely its back listener, header view and
 * search input toggle, and forwards network switches to a listener registered by the package.
 * addContacts opens the add-personal-contact screen from the registered contacts activity when one
 * is set, and from the caller's activity otherwise.
 */
package com.welbefen.kit.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welbefen.kit.MXUIEngine;
import com.welbefen.kit.internal.contact.AddPersonalContactActivity;

public class ContactManager {

	/**
	 * Drops the activity reference, so addContacts falls back to the caller's activity.
	 */
	void clearContactsActivity() {
		this.mContactsActivity = null;
	}

	private MXContactsActivity mContactsActivity;
	private MXUIEngine.NetworkSwitchListener networkSwitchListener;

	void setNetworkSwitchListener(MXUIEngine.NetworkSwitchListener listener) {
		this.networkSwitchListener = listener;
	}

	void setContactsActivity(MXContactsActivity contactsActivity) {
		this.mContactsActivity = contactsActivity;
	}

	public void addContacts(Activity activity) {

		Activity act = activity;
		if (mContactsActivity != null) {
			act = mContactsActivity;
		}
		act.startActivity(new Intent(act, AddPersonalContactActivity.class));
	}

	private HomeScreenBackListener backListener;

	public HomeScreenBackListener getBackListener() {
		return backListener;
	}

	/**
	 * Search input is enabled unless a caller turns it off.
	 */
	private boolean inputSearchEnable = true;

	public boolean isInputSearchEnable() {
		return inputSearchEnable;
	}

	private View headerView;

	public View getHeaderView() {
		return headerView;
	}

	public void setBackListener(HomeScreenBackListener backListener) {
		this.backListener = backListener;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setInputSearchEnable(boolean inputSearchEnable) {
		this.inputSearchEnable = inputSearchEnable;
	}

	/**
	 * Does nothing until setNetworkSwitchListener has supplied a listener.
	 */
	public void switchNetwork(int domainId) {
		if (networkSwitchListener != null) {
			networkSwitchListener.switchNetwork(domainId);
		}
	}

	public interface HomeScreenBackListener {

		/**
		 * Called when the user triggers the back button on the home screen's top left corner.
		 * <p>
		 * Return true when the back event was consumed, false to let it continue.
		 * </p>
		 */
		public boolean onBack(Context context);
	}
}
