/*
 * Refresh button: reloads the current page; the web client shows this button only after a page
 * finishes loading.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class WebViewReloadListener implements View.OnClickListener {
	ConversationWebViewActivity activity;

	WebViewReloadListener(ConversationWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.webView.reload();
	}
}
