/*
 * Opens the dialer prefilled with the row's trimmed number, then closes the popup; a null or blank
 * number skips the dialer but still closes the popup.
 */
package com.welbefen.kit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {

	DialClickListener(CallMenuPopup callMenuPopup, String number) {
		this.popup = callMenuPopup;
		this.number = number;
	}

	final CallMenuPopup popup;
	final String number;

	@Override
	public void onClick(View view) {
		if (number != null && !"".equals(number.trim())) {
			// 普通拨号
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
			popup.mContext.startActivity(intent);
		}
		popup.dismiss();
	}

}
