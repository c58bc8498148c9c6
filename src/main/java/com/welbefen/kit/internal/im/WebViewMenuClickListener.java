/*
 * Menu button: posts WebViewMenuShower to a Handler on the clicking thread, so the share popup
 * opens after the click handling returns.
 */
package com.welbefen.kit.internal.im;

import android.os.Handler;
import android.view.View;

class WebViewMenuClickListener implements View.OnClickListener {
	ConversationWebViewActivity activity;

	WebViewMenuClickListener(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		new Handler().post(new WebViewMenuShower(this));
	}
}
