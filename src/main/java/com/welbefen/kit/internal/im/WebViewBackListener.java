/*
 * Back button: moves the WebView one step back in its history; onPageFinished enables the button
 * only when that is possible.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {
	ConversationWebViewActivity activity;

	WebViewBackListener(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.goBack();
	}
}
