/*
 * Forward button: moves the WebView one step forward; onPageFinished enables the button only when
 * forward history exists.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class WebViewForwardListener implements View.OnClickListener {
	ConversationWebViewActivity activity;

	WebViewForwardListener(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.goForward();
	}
}
