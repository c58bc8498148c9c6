/*
 * Handles the result of the subscribe request sent by ContactAddClickListener, reaching the detail
 * view and its activity through the listener's owner field.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class ContactAddCallback extends ToastCallBack {

	final ContactAddClickListener owner;

	ContactAddCallback(ContactAddClickListener owner, Context context, boolean messageVisible, String title, String message) {
		super(context, messageVisible, title, message);
		this.owner = owner;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		// Success does not call super.success. It saves the subscribed owner through
		// LocalDataManager, then closes the screen with cancel(). Failure keeps only the base
		// toast handling.
		LocalDataManager.getInstance(owner.owner.activity).saveOcuOwner(this.owner.owner.ocuOwner);
		owner.owner.activity.cancel();
	}

}
