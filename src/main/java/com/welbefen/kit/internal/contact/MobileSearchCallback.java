/*
 * Handles a mobile-number search result. Both outcomes first dismiss the progress dialog that
 * MobileSearchClickListener stored on the activity.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.List;

class MobileSearchCallback extends ToastCallBack {

	final MobileSearchClickListener parent;

	MobileSearchCallback(MobileSearchClickListener parent, Context context) {
		super(context);
		this.parent = parent;
	}

	@Override
	public void failure(MXError error) {
		// Dismiss before the base failure toast, so the dialog does not stay up on error.
		parent.activity.progressDialog.dismiss();
		super.failure(error);
	}

	@Override
	public void success(Object data) {
		parent.activity.progressDialog.dismiss();
		List<ContactPeople> list = (List<ContactPeople>) data;
		// Only the first match is used. A null or empty list goes to the not-found toast, e.g.
		// zero rows means no navigation.
		if (list != null && !list.isEmpty()) {
			ContactPeople people = list.get(0);
			Intent intent = new Intent(parent.activity, ContactDetailActivity.class);
			// The person id and a true searched_person_detail flag travel as extras to
			// ContactDetailActivity.
			intent.putExtra("person_id", people.getPerson_id());
			intent.putExtra("searched_person_detail", true);
			parent.activity.startActivity(intent);
		} else {
			MxKitUtils.showToastText(parent.activity, "该用户不存在", Toast.LENGTH_SHORT);
		}
	}

}
