/*
 * Click handler that subscribes to the public account on the detail view with subscribeOcu(true,
 * id), leaving storage and closing to ContactAddCallback.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class ContactAddClickListener implements View.OnClickListener {

	final PublicContactView owner;

	ContactAddClickListener(PublicContactView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.verityApi.subscribeOcu(true, owner.ocuOwner.getPublic_person_id(), new ContactAddCallback(this, owner.activity, true, "提示", "正在处理"));
	}
}
