/*
 * Close button: finishes the web screen at once, whatever history the WebView has.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {
	ConversationWebViewActivity activity;

	WebViewCloseListener(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
