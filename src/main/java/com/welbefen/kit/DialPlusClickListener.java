/*
 * Opens the dialer with the prefix placed directly before the trimmed number, so prefix P and
 * number 123 give tel:P123. CallMenuPopup creates it only for a non-blank number. Unlike
 * DialClickListener, it leaves the popup open.
 */
package com.welbefen.kit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPlusClickListener implements View.OnClickListener {

	DialPlusClickListener(CallMenuPopup popup, String plusString, String number) {
		this.popup = popup;
		this.plusString = plusString;
		this.number = number;
	}

	final CallMenuPopup popup;
	final String number;
	final String plusString;

	@Override
	public void onClick(View view) {
		// 加前缀拨号
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + plusString + number.trim()));
		popup.mContext.startActivity(intent);
	}

}
