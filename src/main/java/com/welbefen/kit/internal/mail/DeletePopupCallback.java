/*
 * Callback for the delete menu. It reaches the thread activity through the listener that created
 * it and finishes that activity after a change.
 */
package com.welbefen.kit.internal.mail;

import com.welbefen.kit.MailDeleteMenu;

class DeletePopupCallback implements MailDeleteMenu.Callback {
	final DeleteClickListener parent;

	DeletePopupCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void updateDataAfterChange() {
		parent.activity.finishActivity();
	}
}
