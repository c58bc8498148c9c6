package com.welbefen.kit.internal.contact;

import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

/**
 * Handler for a contact list's item actions: a message carrying a {@link ContactPeople} opens its
 * detail (what 0) or adds it to a group (what 1).
 */
public abstract class ContactListItemClickHandler extends Handler {

	public abstract void toDetail(ContactPeople contact);

	public abstract void toAddGroup(ContactPeople contact);

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof ContactPeople) {
			if (msg.what == 1) {
				toAddGroup((ContactPeople) msg.obj);
			} else {
				toDetail((ContactPeople) msg.obj);
			}
		}
	}
}
