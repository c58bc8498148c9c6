/*
 * Starts a contact search from the typed mobile number. After validating the input, it shows a
 * cancelable progress dialog and passes the query to contactService with MobileSearchCallback.
 */
package com.welbefen.kit.internal.contact;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;

class MobileSearchClickListener implements View.OnClickListener {

	final ContactQueryByMobileActivity activity;

	MobileSearchClickListener(final ContactQueryByMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String inputMobile = activity.mobileInput.getText().toString();
		// Rejects blank or whitespace-only text and text that isDigits refuses. The untrimmed
		// input is what gets checked and searched.
		if (!"".equals(inputMobile.trim()) && activity.isDigits(inputMobile)) {
			// Stored on the activity so the callback can dismiss it.
			activity.progressDialog = ProgressDialog
					.show(activity, "提示", "搜索中，请稍候", true, true);
			activity.contactService.searchAllContacts(inputMobile,
					new MobileSearchCallback(this, activity));
		} else {
			MxKitUtils.showToastText(activity, "请输入手机号", Toast.LENGTH_SHORT);
		}
	}
}
