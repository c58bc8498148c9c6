/*
 * Keeps links from the web message inside the same WebView: it loads each URL there and returns
 * true so that the default handling is skipped.
 */
package com.welbefen.kit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {
	private final WebMessageItem owner;

	UrlOverrideClient(WebMessageItem webMessageItem) {
		this.owner = webMessageItem;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
