/*
 * Handler holding the contact activity; its handleMessage takes no action for any message.
 */
package com.dortefen.crm.model.house.contact;

import android.os.Handler;
import android.os.Message;

class ContactNewHandler extends Handler {
	final ContactNewActivity activity;

	ContactNewHandler(ContactNewActivity ca) {
		activity = ca;
	}

	@Override
	public void handleMessage(Message msg) {
	}

}
